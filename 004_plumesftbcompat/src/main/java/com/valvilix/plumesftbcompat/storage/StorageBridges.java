/*
 * Single entry point for quest code: it holds the list of active bridges and passes collect and
 * extract calls to each bridge in list order. The list is built once under a lock, with the
 * capability bridge first and the Beyond Dimensions bridge added only if it binds at that moment.
 * The menu-registry calls go straight to the Beyond Dimensions bridge and skip it when absent.
 */
package com.valvilix.plumesftbcompat.storage;

import com.valvilix.plumesftbcompat.PlumesFTBCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * 聚合所有可用的仓库 bridge。任务侧只调这一处, 不与单个 mod 耦合。
 * 每种物品持有的总量 = 各 bridge 返回量之和(不做去重)。
 */
public final class StorageBridges {
    private StorageBridges() {}

    /**
     * Built once by getBridges and never rebuilt, so its contents reflect whether Beyond
     * Dimensions bound at that first call.
     */
    private static List<StorageBridge> bridges;

    /**
     * Lazy 初始化 bridge 列表: 物品 capability 通道总在, Beyond Dimensions 通道仅在绑定成功时加入。
     */
    private static synchronized List<StorageBridge> getBridges() {
        // The method is synchronized, so concurrent first calls build only one list.
        if (bridges == null) {
            List<StorageBridge> list = new ArrayList<>();
            list.add(ItemCapabilityBridge.INSTANCE);
            // 类不在场或绑定失败时 create() 返回 null, 这里跳过它, 其余 bridge 照常工作。
            BeyondDimensionsBridge bd = BeyondDimensionsBridge.create();
            if (bd != null) {
                list.add(bd);
            }
            bridges = list;
            PlumesFTBCompat.LOGGER.info("[{}] remote storage bridges active: {}", "plumes_ftb_compat", bridges.size());
        }
        return bridges;
    }

    /**
     * 记下玩家打开的 menu。Beyond Dimensions bridge 把其中的 IStackHandler 作为额外的数据源; 其他通道不参与。
     */
    public static void rememberOpenMenu(ServerPlayer player, AbstractContainerMenu menu) {
        BeyondDimensionsBridge bd = BeyondDimensionsBridge.create();
        if (bd != null) {
            bd.rememberOpenMenu(player.getUUID(), menu);
        }
    }

    /** 清出该玩家的协助注册表。 */
    public static void forget(UUID playerId) {
        BeyondDimensionsBridge bd = BeyondDimensionsBridge.create();
        if (bd != null) {
            bd.forget(playerId);
        }
    }

    /** 清所有玩家的协助注册表。 */
    public static void forgetAll() {
        BeyondDimensionsBridge bd = BeyondDimensionsBridge.create();
        if (bd != null) {
            bd.forgetAll();
        }
    }

    /** 每个 bridge 独立 try/catch: 某个 bridge 出错不能把所有仓库一起带走。 */
    public static void collectAll(ServerPlayer player, Consumer<ItemStack> out) {
        for (StorageBridge bridge : getBridges()) {
            try {
                bridge.collect(player, out);
            } catch (Throwable t) {
                PlumesFTBCompat.LOGGER.warn("[{}] storage bridge collect failed: {}", "plumes_ftb_compat", t.toString());
            }
        }
    }

    public static long extractMatching(ServerPlayer player, Predicate<ItemStack> matcher, long maxCount) {
        long removed = 0;
        for (StorageBridge bridge : getBridges()) {
            // Example: maxCount 10 and the capability bridge removes 7, so the Beyond Dimensions
            // bridge is asked for at most 3.
            if (removed >= maxCount) break;
            try {
                // If a bridge throws, nothing from that call is added to removed, and the next
                // bridge is asked for the same remainder.
                removed += bridge.extractMatching(player, matcher, maxCount - removed);
            } catch (Throwable t) {
                PlumesFTBCompat.LOGGER.warn("[{}] storage bridge extract failed: {}", "plumes_ftb_compat", t.toString());
            }
        }
        return removed;
    }
}
