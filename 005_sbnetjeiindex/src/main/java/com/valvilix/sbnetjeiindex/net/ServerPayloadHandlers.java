/*
 * Runs the server side of the two client requests, moving each onto the main thread through
 * enqueueWork before touching the player or the storage. A query looks up every candidate stack in
 * the player's dimension network and replies with one packet. That packet lists only the keys that
 * have a positive amount. A fill hands the whole payload and the player to NetFillExecutor.
 */
package com.valvilix.sbnetjeiindex.net;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 服务端(主线程,通过 {@code context.enqueueWork})的两个载荷处理器:
 * 查询(读 UnifiedStorage → 回包)与 填入(执行取物入格)。
 */
final class ServerPayloadHandlers {

    private ServerPayloadHandlers() {}

    /** 查询:对每个候选按键查 UnifiedStorage,回传「数量>0」的 KeyAmount 条目 */
    static void handleQuery(QueryNetPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            List<KeyAmount> out = new ArrayList<>();
            // If the player has no network, out stays empty, but the reply below is still sent, so
            // the client always gets an answer.
            DimensionsNet net = DimensionsNet.getNetFromPlayer(player);
            if (net != null) {
                UnifiedStorage storage = net.getUnifiedStorage();
                for (ItemStack candidate : payload.candidates()) {
                    // Null and empty candidates are skipped. Duplicate candidates are not, so each
                    // one is looked up and added again.
                    if (candidate == null || candidate.isEmpty()) {
                        continue;
                    }
                    // The aggregate amount is copied into a fresh KeyAmount, keyed by the
                    // request's own stack rather than the entry found in storage.
                    KeyAmount agg = ((IStackHandler) storage).getStackByKey(new ItemStackKey(candidate));
                    if (!agg.isEmpty() && agg.amount() > 0) {
                        out.add(new KeyAmount(new ItemStackKey(candidate), agg.amount()));
                    }
                }
            }
            // Only a ServerPlayer can be sent a packet; for any other player the collected result
            // is dropped.
            if (player instanceof ServerPlayer sp) {
                PacketDistributor.sendToPlayer(sp, new QueryNetResponsePayload(out));
            }
        });
    }

    /** 填入:执行取物 + 入格 */
    static void handleFill(NetFillPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer sp) {
                NetFillExecutor.execute(payload, sp);
            }
        });
    }
}
