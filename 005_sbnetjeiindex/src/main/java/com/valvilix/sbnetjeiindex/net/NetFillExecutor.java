/*
 * Carries out a client's crafting-grid fill on the server. execute checks the payload against the
 * player's open menu and works out demand per grid slot and per item. It counts each item across
 * real slots, backpacks and the player's dimension net, then picks a number of sets. It then
 * empties the targeted grid slots, takes only the needed amount through takePerItem, inserts it
 * slot by slot, and returns leftovers and cleared items to the player. Every failed check before
 * clearing returns without touching a slot, so validation must stay ahead of the first change.
 */
package com.valvilix.sbnetjeiindex.net;

import com.valvilix.sbnetjeiindex.SBNetJeiIndex;
import com.valvilix.sbnetjeiindex.sources.BackpackSources;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * 服务端 FILL 执行：
 *   - 真实物品槽（背包/容器）= 玩家仍在物理持有，按需即时移动；
 *   - 背包 / 维度网络 = 仅统计库存、不持有；先区分真实槽与其余子源，再只把需要量从背包/网络取出。
 */
final class NetFillExecutor {
    private NetFillExecutor() {}

    /** wire source + 若为真实物品槽则其 Slot；其余子源 realSlot=null。 */
    record ResolvedSource(NetFillPayload.Source wire, Slot realSlot) {}

    /**
     * ops index into sources by position, and sources index into menu slots, so both lists are
     * range-checked before any lookup.
     */
    static void execute(NetFillPayload payload, ServerPlayer player) {
        AbstractContainerMenu container = player.containerMenu;
        // Without an open menu there are no slot ids to resolve; an empty op or source list is
        // likewise a no-op.
        if (container == null) return;
        List<NetFillPayload.Source> wireSources = payload.sources();
        List<NetFillPayload.Op> ops = payload.ops();
        if (ops.isEmpty() || wireSources.isEmpty()) return;
        int slotCount = container.slots.size();

        // --- 校验 + 解析(子源只解析、不取库存)---
        List<ResolvedSource> sources = new ArrayList<>(wireSources.size());
        boolean hasBackpackSource = false, hasNetSource = false;
        for (NetFillPayload.Source s : wireSources) {
            if (s.realSlot()) {
                // One out-of-range id rejects the whole request rather than skipping that source.
                if (s.realSlotId() < 0 || s.realSlotId() >= slotCount) return;
                sources.add(new ResolvedSource(s, container.getSlot(s.realSlotId())));
            } else {
                // Backpack and net sources must name a non-empty item and a positive amount; the
                // amount is only checked here, while counting later uses live stock.
                if (s.key() == null || s.key().isEmpty() || s.amount() <= 0L) return;
                // These flags decide whether takePerItem touches backpacks or the net at all; a
                // non-real source of any other kind passes but is never counted or drawn from.
                if (s.kind() == NetFillPayload.KIND_BACKPACK) hasBackpackSource = true;
                else if (s.kind() == NetFillPayload.KIND_NET) hasNetSource = true;
                sources.add(new ResolvedSource(s, null));
            }
        }
        for (NetFillPayload.Op op : ops) {
            if (op.craftSlotId() < 0 || op.craftSlotId() >= slotCount) return;
            if (op.sourceIndex() < 0 || op.sourceIndex() >= sources.size()) return;
            // Counts are per set; zero or negative counts reject the request.
            if (op.count() <= 0) return;
        }

        // --- 合成预校验 ---
        Set<Integer> craftSlotIds = new HashSet<>();
        for (NetFillPayload.Op op : ops) craftSlotIds.add(op.craftSlotId());
        // Each distinct grid slot is checked once; an occupied slot whose item cannot be both
        // taken out and put back would block clearing, so the request stops before anything moves.
        for (int craftSlotId : craftSlotIds) {
            Slot craftSlot = container.getSlot(craftSlotId);
            ItemStack stack = craftSlot.getItem();
            if (!stack.isEmpty() && (!craftSlot.mayPickup(player) || !craftSlot.mayPlace(stack))) return;
        }

        // --- 需求：每格需求 + 每物品每套总需求 ---
        Map<Slot, ItemStack> perSlotDemand = new LinkedHashMap<>();
        Map<ItemStackKey, Long> perSetByItem = new LinkedHashMap<>();   // 该物品每 1 套整套总需求
        Map<ItemStackKey, ItemStack> units = new LinkedHashMap<>();
        // 每物品的"槽位套数上限" = 所有需求它的槽位 min( 槽可容纳/该槽每套需求 )，
        // 取最严（最少）者，组合套数 = min(库存/总需求, 槽位上限)。
        Map<ItemStackKey, Integer> perItemSlotLimit = new LinkedHashMap<>();
        // Builds three views of demand: per grid slot, merged when several ops target one slot;
        // per item per set; and one single-count template stack per item, used later for matching
        // and returning.
        for (NetFillPayload.Op op : ops) {
            Slot craftSlot = container.getSlot(op.craftSlotId());
            NetFillPayload.Source src = wireSources.get(op.sourceIndex());
            ItemStack unit;
            if (src.realSlot()) {
                Slot realSlot = sources.get(op.sourceIndex()).realSlot();
                ItemStack contained = realSlot.getItem();
                // A real source must currently hold something the player may modify and pick up;
                // the slot's present item, not the client's claim, defines the unit.
                if (contained.isEmpty() || !realSlot.allowModification(player) || !realSlot.mayPickup(player)) return;
                unit = contained.copyWithCount(1);
            } else {
                unit = src.key().copyWithCount(1);
            }
            ItemStackKey key = new ItemStackKey(unit);

            ItemStack required = unit.copyWithCount(op.count());
            ItemStack existing = perSlotDemand.get(craftSlot);
            if (existing == null) perSlotDemand.put(craftSlot, required);
            else {
                // Two ops feeding one grid slot must agree on item and components, otherwise the
                // request is dropped.
                if (!ItemStack.isSameItemSameComponents(existing, required)) return;
                existing.grow(required.getCount());
            }
            perSetByItem.merge(key, (long) op.count(), Long::sum);
            units.putIfAbsent(key, unit);

            long perSlot = required.getCount();
            int slotCap = craftSlot.getMaxStackSize(unit);
            // Sets that fit in this slot, floored at one: cap 64 with 3 required by this op gives
            // 21, while cap 1 with 3 still gives 1; the merge keeps the smallest over every slot
            // needing the item.
            int slotLimit = perSlot <= 0L ? Integer.MAX_VALUE : (int) Math.min(Integer.MAX_VALUE, Math.max(1L, slotCap / perSlot));
            perItemSlotLimit.merge(key, slotLimit, Math::min);
        }

        // netOf yields null when the lookup finds no net or throws; storage then stays null and
        // net sources contribute nothing.
        DimensionsNet net = netOf(player);
        UnifiedStorage storage = net == null ? null : net.getUnifiedStorage();
        // 每物品可用 = 真实槽存货 + 背包该物品存货 + 网络该物品存量
        Map<ItemStackKey, Long> availableByItem = new LinkedHashMap<>();
        for (ItemStackKey key : perSetByItem.keySet()) {
            availableByItem.put(key, availableOf(player, sources, (IStackHandler) storage, units.get(key)));
        }

        // --- 套数：按每物品 min( 总库存 / 总需求 , 槽位套数上限 ) ---
        boolean transferAsCompleteSets = payload.requireCompleteSets() || !payload.maxTransfer();
        int sets = 1;
        if (payload.maxTransfer()) {
            long best = Long.MAX_VALUE;
            for (Map.Entry<ItemStackKey, Long> e : perSetByItem.entrySet()) {
                long perSet = e.getValue();
                if (perSet <= 0L) return;
                // Example: 20 available at 3 per set gives 6 sets by stock; with a slot limit of
                // 21 this item allows 6, and the smallest over all items wins.
                long byAvail = availableByItem.getOrDefault(e.getKey(), 0L) / perSet;
                int bySlot = perItemSlotLimit.getOrDefault(e.getKey(), Integer.MAX_VALUE);
                best = Math.min(best, Math.min(byAvail, bySlot));
            }
            // Clamped into int range; zero means some item cannot make even one set.
            sets = best <= 0L ? 0 : (int) Math.min(best, Integer.MAX_VALUE);
        }
        if (sets <= 0) {
            if (transferAsCompleteSets) return;            // 任一物品库存 < 1 套 → 放弃，不动任何槽
            // Partial mode falls back to one set and places whatever stock exists, provided at
            // least one item has any.
            sets = 1;
            boolean anyAvailable = false;
            for (long v : availableByItem.values()) if (v > 0L) { anyAvailable = true; break; }
            if (!anyAvailable) return;                     // 连 1 个都取不到 → 不动
        }

        // --- 严格校验：整套模式下，每个物品的可用量必须 ≥ 该物品的总需求，否则放弃不取料 ---
        if (transferAsCompleteSets) {
            for (Map.Entry<ItemStackKey, Long> e : perSetByItem.entrySet()) {
                // In max mode sets already satisfies this, so in practice this rejects a single
                // set the stock cannot cover.
                long required = e.getValue() * sets;
                if (availableByItem.getOrDefault(e.getKey(), 0L) < required) {
                    SBNetJeiIndex.LOGGER.debug("[SBNetJeiIndex][server] 材料不足以完成整套,放弃(不取料): 物品={} 需要={} 可用={}",
                            e.getKey(), required, availableByItem.get(e.getKey()));
                    return;
                }
            }
        }

        // --- 执行 ---
        SBNetJeiIndex.LOGGER.debug("[SBNetJeiIndex][server] 执行转移: 容器={}, ops={}, sources={}, 物品种类={}, sets={}, maxTransfer={}",
                container.getClass().getSimpleName(), ops.size(), sources.size(), perSetByItem.size(), sets, payload.maxTransfer());
        for (Map.Entry<ItemStackKey, Long> e : perSetByItem.entrySet()) {
            SBNetJeiIndex.LOGGER.debug("[SBNetJeiIndex][server]   物品 {} 每集合需求={} 可用={} 槽位套数上限={}",
                    e.getKey(), e.getValue(), availableByItem.get(e.getKey()), perItemSlotLimit.getOrDefault(e.getKey(), Integer.MAX_VALUE));
        }
        // Grid slots are emptied only after every check passed; their contents are held here and
        // stowed to the player at the end, so they are not drawn as material in this call.
        List<ItemStack> cleared = clearCraftingGrid(player, craftSlotIds);
        // --- 按需取料：每物品最多取 套数 × 每套需求 ---
        Map<ItemStackKey, Long> needByItem = new LinkedHashMap<>();
        // Example: 3 per set over 6 sets needs 18; fewer may actually be taken if stock changed
        // since counting.
        for (Map.Entry<ItemStackKey, Long> e : perSetByItem.entrySet()) needByItem.put(e.getKey(), e.getValue() * sets);
        Map<ItemStackKey, Long> takenByItem = new LinkedHashMap<>();
        // Fills takenByItem with what was really removed, which can be less than needByItem.
        takePerItem(player, sources, (IStackHandler) storage, needByItem, units, takenByItem, hasBackpackSource, hasNetSource);

        // 入格：每格从对应物品池里按实际取到的量放入，不超量；未用归回背包
        Map<ItemStackKey, Long> remaining = new LinkedHashMap<>(takenByItem);
        long totalTaken = 0L;
        for (long v : takenByItem.values()) totalTaken += v;
        long placedTotal = 0L;
        for (Map.Entry<Slot, ItemStack> slotEntry : perSlotDemand.entrySet()) {
            Slot craftSlot = slotEntry.getKey();
            ItemStack demand = slotEntry.getValue();
            ItemStackKey key = new ItemStackKey(demand);
            // Each slot wants its merged per-set count times sets but gets no more than its item's
            // pool still holds, so when short, slots earlier in insertion order are served first.
            long want = (long) demand.getCount() * sets;
            long have = remaining.getOrDefault(key, 0L);
            long place = Math.min(want, have);
            if (place <= 0L) continue;
            remaining.put(key, have - place);

            int total = (int) Math.min(place, Integer.MAX_VALUE);
            int placed = 0;
            // Inserts in chunks no larger than the slot's cap for this item and stops once the
            // slot accepts nothing, so a full or refusing slot cannot loop forever.
            while (total > 0) {
                int chunk = Math.min(total, craftSlot.getMaxStackSize(demand));
                if (chunk <= 0) break;
                ItemStack remainder = craftSlot.safeInsert(demand.copyWithCount(chunk), chunk);
                int placedNow = chunk - remainder.getCount();
                if (placedNow <= 0) break;
                total -= placedNow; placed += placedNow;
            }
            placedTotal += placed;
            // Whatever the slot refused goes back into the pool to be returned.
            if (placed < place) remaining.merge(key, place - placed, Long::sum);
        }

        // 未用部分退回玩家背包
        long returned = 0L;
        // Leftovers are rebuilt from the template unit, with amounts beyond int range clamped.
        for (Map.Entry<ItemStackKey, Long> e : remaining.entrySet()) {
            long left = e.getValue();
            if (left <= 0L) continue;
            returned += left;
            ItemStack unit = units.get(e.getKey());
            if (unit != null) stowToPlayer(player, unit.copyWithCount((int) Math.min(left, Integer.MAX_VALUE)));
        }
        // Cleared grid contents are returned after the new items are placed and after the
        // leftovers.
        for (ItemStack stack : cleared) stowToPlayer(player, stack);
        SBNetJeiIndex.LOGGER.debug("[SBNetJeiIndex][server] 完成: 取料={}, 入合成格={}, 退回背包={}, 清出退回={}",
                totalTaken, placedTotal, returned, cleared.size());
        // Sends the changed slots to the client.
        container.broadcastChanges();
    }

    /**
     * Any exception from the net lookup is treated the same as having no net.
     */
    private static DimensionsNet netOf(Player player) {
        try { return DimensionsNet.getNetFromPlayer(player); } catch (Exception e) { return null; }
    }

    /** 该物品在全部来源（真实槽 / 背包 / 维度网络）中的可用总量。 */
    private static long availableOf(Player player, List<ResolvedSource> sources, IStackHandler storage, ItemStack unit) {
        long avail = 0L;
        // A real slot, the backpacks and the net each count once, however many sources name them.
        Set<Slot> countedSlots = new HashSet<>();
        boolean backpacksCounted = false, netCounted = false;
        for (ResolvedSource rs : sources) {
            NetFillPayload.Source src = rs.wire();
            if (src.realSlot()) {
                // 真实槽：计入当前可取出的存货
                Slot slot = rs.realSlot();
                ItemStack contained = slot.getItem();
                // countedSlots.add is tested last so a slot is marked only when it actually
                // counts; a real slot holding another item adds nothing.
                if (!contained.isEmpty() && ItemStack.isSameItemSameComponents(contained, unit)
                        && slot.allowModification(player) && slot.mayPickup(player) && countedSlots.add(slot)) {
                    avail += contained.getCount();
                }
            } else if (src.kind() == NetFillPayload.KIND_BACKPACK && !backpacksCounted && ItemStack.isSameItemSameComponents(src.key(), unit)) {
                backpacksCounted = true;
                avail += Math.min(backpackCount(player, unit), Integer.MAX_VALUE);
            } else if (src.kind() == NetFillPayload.KIND_NET && !netCounted && storage != null && ItemStack.isSameItemSameComponents(src.key(), unit)) {
                netCounted = true;
                // 网络中该物品的存量
                KeyAmount stored = storage.getStackByKey(new ItemStackKey(unit));
                // Read live from storage, not from the client-sent amount, and clamped to int
                // range.
                avail += Math.min(stored.amount(), Integer.MAX_VALUE);
            }
        }
        return avail;
    }

    /**
     * Sums matching stacks over every slot of each eligible backpack handler.
     */
    private static long backpackCount(Player player, ItemStack unit) {
        long count = 0L;
        for (IItemHandlerModifiable handler : BackpackSources.eligibleBackpackHandlers(player)) {
            for (int i = 0, n = handler.getSlots(); i < n; i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, unit)) count += stack.getCount();
            }
        }
        return count;
    }

    /** 真实槽 → 再背包 → 最后网络，每物品取至其总需求为止。 */
    private static void takePerItem(Player player, List<ResolvedSource> sources, IStackHandler storage,
                                    Map<ItemStackKey, Long> need, Map<ItemStackKey, ItemStack> units,
                                    Map<ItemStackKey, Long> taken, boolean hasBackpackSource, boolean hasNetSource) {
        // Real slots are drained first in source order, each only for the item it currently holds
        // and never past the remaining need.
        for (ResolvedSource rs : sources) {
            if (!rs.wire().realSlot()) continue;
            Slot slot = rs.realSlot();
            for (Map.Entry<ItemStackKey, Long> e : need.entrySet()) {
                long left = e.getValue() - taken.getOrDefault(e.getKey(), 0L);
                if (left <= 0L) continue;
                ItemStack contained = slot.getItem();
                ItemStack unit = units.get(e.getKey());
                if (contained.isEmpty() || unit == null || !ItemStack.isSameItemSameComponents(contained, unit)
                        || !slot.allowModification(player) || !slot.mayPickup(player)) continue;
                int take = (int) Math.min(left, contained.getCount());
                if (take <= 0) continue;
                // The count safeTake actually returns is recorded, since the slot may yield less
                // than requested.
                ItemStack got = slot.safeTake(take, Integer.MAX_VALUE, player);
                taken.merge(e.getKey(), (long) got.getCount(), Long::sum);
            }
        }
        // Backpacks cover what real slots did not, but only when the request listed a backpack
        // source.
        if (hasBackpackSource) {
            for (Map.Entry<ItemStackKey, Long> e : need.entrySet()) {
                long left = e.getValue() - taken.getOrDefault(e.getKey(), 0L);
                ItemStack unit = units.get(e.getKey());
                if (left <= 0L || unit == null) continue;
                int got = BackpackSources.extractByKeys(player, unit, (int) Math.min(left, Integer.MAX_VALUE));
                taken.merge(e.getKey(), (long) got, Long::sum);
            }
        }
        if (hasNetSource && storage != null) {
            for (Map.Entry<ItemStackKey, Long> e : need.entrySet()) {
                long left = e.getValue() - taken.getOrDefault(e.getKey(), 0L);
                ItemStack unit = units.get(e.getKey());
                if (left <= 0L || unit == null) continue;
                // The net comes last and covers whatever is still missing; the amount it returns
                // is what gets recorded.
                KeyAmount ka = storage.extract(new ItemStackKey(unit), left, false, false);
                taken.merge(e.getKey(), ka.amount(), Long::sum);
            }
        }
    }

    /**
     * Applies the same pickup-and-place test as the pre-check, so slots that passed it are emptied
     * whole and the rest are left alone.
     */
    private static List<ItemStack> clearCraftingGrid(Player player, Set<Integer> craftSlotIds) {
        List<ItemStack> cleared = new ArrayList<>();
        for (int craftSlotId : craftSlotIds) {
            Slot craftSlot = player.containerMenu.getSlot(craftSlotId);
            ItemStack item = craftSlot.getItem();
            if (item.isEmpty() || !craftSlot.mayPickup(player) || !craftSlot.mayPlace(item)) continue;
            ItemStack taken = craftSlot.safeTake(Integer.MAX_VALUE, Integer.MAX_VALUE, player);
            if (!taken.isEmpty()) cleared.add(taken);
        }
        return cleared;
    }

    private static void stowToPlayer(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        // Inventory.add shrinks the stack by what fit; any remainder is dropped at the player.
        if (!player.getInventory().add(stack) && !stack.isEmpty()) player.drop(stack, false);
    }
}
