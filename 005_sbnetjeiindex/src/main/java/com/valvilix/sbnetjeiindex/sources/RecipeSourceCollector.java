/*
 * Builds per-key availability counts for recipe ingredients from two sources. One source is the
 * player's eligible backpacks, summed slot by slot. The other is the latest network snapshot held
 * by NetSnapshotCache. Both methods return an empty immutable map when nothing is wanted or the
 * source is off, and they only include keys from the wanted set. clampToInt narrows the long
 * totals into int range.
 */
package com.valvilix.sbnetjeiindex.sources;

import com.valvilix.sbnetjeiindex.Config;
import com.valvilix.sbnetjeiindex.net.NetSnapshotCache;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * 将背包/网络两个来源的数量收集封装为纯值。
 */
public final class RecipeSourceCollector {

    private RecipeSourceCollector() {}

    /** 只统计 wanted 键。 */
    public static Map<ItemStackKey, Long> backpackAvailability(Player player, Set<ItemStackKey> wanted) {
        // Checking wanted first skips the backpack enumeration entirely for an empty request.
        if (wanted.isEmpty() || !BackpackSources.enabled()) {
            return Map.of();
        }
        Map<ItemStackKey, Long> out = new HashMap<>();
        for (IItemHandlerModifiable handler : BackpackSources.eligibleBackpackHandlers(player)) {
            int slots = handler.getSlots();
            for (int i = 0; i < slots; i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (stack.isEmpty()) {
                    continue;
                }
                ItemStackKey key = new ItemStackKey(stack);
                if (wanted.contains(key)) {
                    // Counts for the same key add up across slots and backpacks; 64 in one slot
                    // and 12 in another give 76.
                    out.merge(key, (long) stack.getCount(), Long::sum);
                }
            }
        }
        return out;
    }

    /** 网络数量只从最近一次收到的服务端快照派生。 */
    public static Map<ItemStackKey, Long> netAvailability(Set<ItemStackKey> wanted) {
        if (wanted.isEmpty() || !Config.NETWORK_ENABLED.get()) {
            return Map.of();
        }
        Map<ItemStackKey, Long> snapshot = NetSnapshotCache.snapshot();
        if (snapshot.isEmpty()) {
            return Map.of();
        }
        Map<ItemStackKey, Long> out = new HashMap<>();
        for (ItemStackKey key : wanted) {
            Long amount = snapshot.get(key);
            // Keys that are absent from the snapshot, or that have an amount of zero or less, are
            // left out rather than mapped to 0.
            if (amount != null && amount > 0) {
                out.put(key, amount);
            }
        }
        return out;
    }

    public static int clampToInt(long value) {
        // Negative values become 0 and values above Integer.MAX_VALUE become that maximum; for
        // example, 3000000000 gives 2147483647.
        return (int) Math.min(Math.max(value, 0L), Integer.MAX_VALUE);
    }
}
