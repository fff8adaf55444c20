/*
 * Finds items held inside carried containers that expose the NeoForge item-handler capability, so
 * quest code can count or remove them. getCarriers lists the stacks to inspect. collect and
 * extractMatching both look up the handler on each non-empty carrier and walk its slots. collect
 * only reports stacks, while extractMatching removes them with simulation off.
 */
package com.valvilix.plumesftbcompat.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * 有 IItemHandler 物品 capability 的随身容器通道: 扫描其中物品供任务查询, 提交时从中取出。
 *
 * 覆盖范围: 主背包、副手、Curios 饰品槽中任何暴露 Capabilities.ItemHandler.ITEM 的物品, 与具体 mod 无关。
 */
public enum ItemCapabilityBridge implements StorageBridge {
    /**
     * A single enum constant, so StorageBridges can reference one shared instance without any
     * initialisation.
     */
    INSTANCE;

    /** 玩家身上所有待检查的 ItemStack: 主背包 + 副手 + curios。 */
    private static List<ItemStack> getCarriers(ServerPlayer player) {
        // Copying into a new list lets offhand and curios stacks be appended without touching the
        // player's real inventory list.
        List<ItemStack> carriers = new ArrayList<>(player.getInventory().items);
        // Inventory.offhand 是 NonNullList<ItemStack>, 不会是 null。
        carriers.addAll(player.getInventory().offhand);
        // CuriosBridge 自身用 try/catch 包了, 这里不需要单独守卫。
        CuriosBridge curios = CuriosBridge.create();
        // create() returns null when Curios is absent or could not be bound, and those slots are
        // then left out.
        if (curios != null) carriers.addAll(curios.getEquippedStacks(player));
        return carriers;
    }

    @Override
    public void collect(ServerPlayer player, Consumer<ItemStack> out) {
        for (ItemStack carrier : getCarriers(player)) {
            if (carrier.isEmpty()) continue;
            // Carriers without an item handler return null and are skipped.
            IItemHandler handler = carrier.getCapability(Capabilities.ItemHandler.ITEM);
            if (handler == null) continue;
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                ItemStack stack = handler.getStackInSlot(slot);
                if (!stack.isEmpty()) out.accept(stack);
            }
        }
    }

    @Override
    public long extractMatching(ServerPlayer player, Predicate<ItemStack> matcher, long maxCount) {
        long removed = 0;
        for (ItemStack carrier : getCarriers(player)) {
            if (removed >= maxCount) break;
            if (carrier.isEmpty()) continue;
            IItemHandler handler = carrier.getCapability(Capabilities.ItemHandler.ITEM);
            if (handler == null) continue;
            for (int slot = 0; slot < handler.getSlots() && removed < maxCount; slot++) {
                ItemStack stack = handler.getStackInSlot(slot);
                if (stack.isEmpty() || !matcher.test(stack)) continue;
                // Example: a slot holds 16, maxCount is 10 and removed is 4, so canTake = min(16,
                // 6) = 6.
                long canTake = Math.min(stack.getCount(), maxCount - removed);
                // extractItem can return fewer items than requested, so only the count that
                // actually came back is added.
                ItemStack extracted = handler.extractItem(slot, (int) Math.min(canTake, Integer.MAX_VALUE), false);
                if (!extracted.isEmpty()) removed += extracted.getCount();
            }
        }
        return removed;
    }
}
