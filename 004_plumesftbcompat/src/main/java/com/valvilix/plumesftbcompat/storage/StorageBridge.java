package com.valvilix.plumesftbcompat.storage;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * 远程/随身物品仓库桥接 —— 让 FTB 任务能感知并消耗玩家可达仓库里的物品。
 */
public interface StorageBridge {
    /**
     * 把玩家当前可见的每个仓库条目交给 out。
     */
    void collect(ServerPlayer player, Consumer<ItemStack> out);

    /**
     * 从玩家可达仓库中取出最多 maxCount 件满足 matcher 的物品。
     *
     * @return 实际取出的件数。
     */
    long extractMatching(ServerPlayer player, Predicate<ItemStack> matcher, long maxCount);
}
