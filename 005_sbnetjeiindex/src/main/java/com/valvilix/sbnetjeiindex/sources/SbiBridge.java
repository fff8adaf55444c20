/*
 * Reaches into the backpack mod to list the player's usable backpack inventories and to take items
 * out of them. eligibleBackpackHandlers walks the player's backpacks through a runOnBackpacks
 * method found by reflection. It keeps each distinct InventoryHandler whose wrapper passes
 * isEligible, up to a configured limit. extractByKeys then drains matching stacks from that list
 * in order. Failures are swallowed or logged at debug level and give an empty list or 0 instead of
 * an exception.
 */
package com.valvilix.sbnetjeiindex.sources;

import com.valvilix.sbnetjeiindex.Config;
import com.valvilix.sbnetjeiindex.SBNetJeiIndex;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

/**
 * SBI 背包桥接(SBI 软依赖,深引用隔离区)。
 *
 * <p>所有真正触达 {@code net.p3pp3rf1y.*} 与 {@link PlayerInventoryProvider} 签名的代码都收敛
 * 在本类。<b>启用门</b>(config && ModList(SBI))由 {@link BackpackSources} 保证;本类只在启用后被调用。
 * 枚举通过反射调用 {@code runOnBackpacks},优先两参版,找不到时回退到带 boolean 的三参版。
 */
final class SbiBridge {

    /** 缓存两参版本。 */
    private static volatile Method twoArgMethod;
    /** 缓存三参版本。 */
    private static volatile Method threeArgMethod;

    private SbiBridge() {}

    static List<IItemHandlerModifiable> eligibleBackpackHandlers(Player player) {
        // 整体 try/catch:库存枚举抛错时降级返回空,不向上传播。
        try {
            // A limit of 0 or below means no limit, because both the early stop and the final trim
            // check maxScanned > 0.
            int maxScanned = Config.MAX_BACKPACKS_SCANNED.get();
            List<IItemHandlerModifiable> out = new ArrayList<>();
            // The set uses identity rather than equals: the same handler object reached again is
            // skipped, but two distinct handler objects are both kept.
            Set<IItemHandlerModifiable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            PlayerInventoryProvider provider = PlayerInventoryProvider.get();
            // 枚举语义：返回 true 提前终止(达到扫描上限即停)。
            PlayerInventoryProvider.BackpackInventorySlotConsumer consumer = (backpack, inventoryHandlerName, identifier, slot) -> {
                try {
                    IBackpackWrapper wrapper = BackpackWrapper.fromStack(backpack);
                    if (wrapper == null || !isEligible(wrapper)) {
                        return false;
                    }
                    InventoryHandler inventoryHandler = wrapper.getInventoryHandler();
                    // A null handler, or one already added, returns false, so the walk moves on
                    // without it.
                    if (inventoryHandler == null || !seen.add(inventoryHandler)) {
                        return false;
                    }
                    out.add(inventoryHandler);
                    // Returning true asks the provider to stop; with maxScanned set to 3, adding
                    // the third handler triggers it.
                    return maxScanned > 0 && out.size() >= maxScanned;
                } catch (Throwable perBackpack) {
                    // A failure on one backpack skips only that backpack and lets the walk
                    // continue.
                    return false;
                }
            };
            invokeRunOnBackpacks(provider, player, consumer);
            // Trims the list if the enumeration kept delivering handlers after the stop signal.
            if (maxScanned > 0 && out.size() > maxScanned) {
                return out.subList(0, maxScanned);
            }
            return out;
        } catch (Throwable t) {
            SBNetJeiIndex.LOGGER.debug("[SBNetJeiIndex] 背包源枚举失败,已降级", t);
            return List.of();
        }
    }

    /** 首次查找后缓存 Method */
    private static void invokeRunOnBackpacks(PlayerInventoryProvider provider, Player player,
            PlayerInventoryProvider.BackpackInventorySlotConsumer consumer) throws Exception {
        // Whichever variant was found earlier is reused, and the lookup below runs only while
        // neither cache field is set. Concurrent first calls may each perform the lookup and store
        // the same Method.
        Method method = twoArgMethod;
        if (method == null) {
            method = threeArgMethod;
        }
        if (method == null) {
            // 先尝试两参版本,不存在时回退三参版本。
            try {
                // getMethod finds only public methods. If neither signature exists, the second
                // NoSuchMethodException reaches the caller's catch, and the list comes back empty.
                method = PlayerInventoryProvider.class.getMethod(
                        "runOnBackpacks", Player.class,
                        PlayerInventoryProvider.BackpackInventorySlotConsumer.class);
                twoArgMethod = method;
            } catch (NoSuchMethodException e) {
                method = PlayerInventoryProvider.class.getMethod(
                        "runOnBackpacks", Player.class,
                        PlayerInventoryProvider.BackpackInventorySlotConsumer.class, boolean.class);
                threeArgMethod = method;
            }
        }
        // The parameter count shows which variant is cached; the three-argument form is passed
        // false for its boolean.
        if (method.getParameterCount() == 2) {
            method.invoke(provider, player, consumer);
        } else {
            method.invoke(provider, player, consumer, false);
        }
    }

    private static boolean isEligible(IBackpackWrapper wrapper) {
        // When the requirement is off, every backpack that yields a wrapper is eligible.
        if (!Config.REQUIRE_JEI_INDEX_UPGRADE.get()) {
            return true;
        }
        // 开启总开关后只允许装有 JEI Index 升级的背包。
        return SjiCompat.hasJeiIndexUpgrade(wrapper);
    }

    /**
     * 从玩家自身背包扣除与 template 相同(物品与组件一致)的物品。
     *
     * @return 扣走数量（可能 &lt; amount）
     */
    static int extractByKeys(Player player, ItemStack template, int amount) {
        // A request of zero or less returns at once without enumerating any backpacks.
        if (amount <= 0) {
            return 0;
        }
        // 库存枚举/扣料抛错 → 返回 0,不传播。
        int remaining = amount;
        try {
            for (IItemHandlerModifiable handler : eligibleBackpackHandlers(player)) {
                int slots = handler.getSlots();
                // The slot loop stops as soon as the request is met, and the break below then ends
                // the handler loop too.
                for (int i = 0; i < slots && remaining > 0; i++) {
                    ItemStack stack = handler.getStackInSlot(i);
                    if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, template)) {
                        // extractItem may return fewer items than asked for; a slot holding 5 when
                        // 8 remain leaves remaining at 3 for later slots.
                        ItemStack extracted = handler.extractItem(i, remaining, false);
                        remaining -= extracted.getCount();
                    }
                }
                if (remaining <= 0) {
                    break;
                }
            }
        } catch (Throwable t) {
            SBNetJeiIndex.LOGGER.debug("[SBNetJeiIndex] 背包扣料失败,已跳过", t);
            return 0;
        }
        // The result is the amount actually removed; asking for 10 with only 7 matching items
        // returns 7.
        return amount - remaining;
    }
}
