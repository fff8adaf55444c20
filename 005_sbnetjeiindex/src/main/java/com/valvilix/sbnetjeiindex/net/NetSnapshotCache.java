/*
 * Holds the client's latest view of net stock per item key. trySendQuery sends a QueryNetPayload
 * at most once per cooldown, and applyResponse turns the reply into an immutable map. Readers call
 * snapshot and isFresh. All state lives in static volatile fields that are replaced whole, never
 * mutated.
 */
package com.valvilix.sbnetjeiindex.net;

import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** 客户端缓存的维度网络库存快照。需要时发一次请求，收到响应后填充；快照通过 volatile 引用读取。 */
public final class NetSnapshotCache {
    /** 一次快照被认为有效的窗口（毫秒）。 */
    public static final long FRESH_MS = 2000L;
    /** 请求节流：两次请求至少间隔（毫秒）。 */
    public static final long QUERY_COOLDOWN_MS = 500L;

    private static volatile Map<ItemStackKey, Long> snapshot = Map.of();
    /**
     * Starts far in the past so isFresh is false until the first replace, without the subtraction
     * in isFresh overflowing.
     */
    private static volatile long updatedAt = Long.MIN_VALUE / 2;
    /**
     * Zero lets the first query go out at once.
     */
    private static volatile long lastQuerySent = 0L;

    private NetSnapshotCache() {}

    public static Map<ItemStackKey, Long> snapshot() {
        return snapshot;
    }

    public static boolean isFresh() {
        return System.currentTimeMillis() - updatedAt < FRESH_MS;
    }

    public static void replace(Map<ItemStackKey, Long> map) {
        // Map.copyOf makes an immutable copy, so later changes to the caller's map do not leak in,
        // and it rejects null keys or values.
        snapshot = Map.copyOf(map);
        updatedAt = System.currentTimeMillis();
    }

    /** 应用服务端下发的网络存货（ItemStackKey → 数量）。 */
    public static void applyResponse(List<KeyAmount> entries) {
        if (entries == null) return;
        Map<ItemStackKey, Long> map = new HashMap<>();
        for (KeyAmount ka : entries) {
            // Null, empty and non-positive entries are dropped, so a key absent from the map means
            // no stock was reported.
            if (ka == null || ka.isEmpty() || ka.amount() <= 0L) continue;
            if (ka.key() instanceof ItemStackKey itemKey) {
                map.put(itemKey, ka.amount());
            }
        }
        // A response replaces the whole snapshot, so keys it no longer lists disappear.
        replace(map);
    }

    /**
     * 节流发送请求。
     */
    public static boolean trySendQuery(List<ItemStack> candidates) {
        if (candidates.isEmpty()) return false;
        long now = System.currentTimeMillis();
        // Example: a call 300 ms after the last send is refused, one at 500 ms goes through;
        // lastQuerySent is set before sending.
        if (now - lastQuerySent < QUERY_COOLDOWN_MS) return false;
        lastQuerySent = now;
        PacketDistributor.sendToServer(new QueryNetPayload(candidates));
        return true;
    }
}
