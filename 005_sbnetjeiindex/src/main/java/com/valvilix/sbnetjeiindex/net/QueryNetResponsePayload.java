/*
 * Carries net stock entries back to the client as KeyAmount values, which
 * NetSnapshotCache.applyResponse filters down to positive item entries.
 */
package com.valvilix.sbnetjeiindex.net;

import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** 服务端 → 客户端：维度网络库存快照的响应（无状态，按查询请求回送）。 */
public record QueryNetResponsePayload(List<KeyAmount> entries) implements CustomPacketPayload {
    public static final Type<QueryNetResponsePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sbnetjeiindex", "query_net_response"));

    /**
     * Encoding of each key and amount is left to KeyAmount.STREAM_CODEC, with the list length
     * written first.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, QueryNetResponsePayload> STREAM_CODEC =
            StreamCodec.composite(
                    KeyAmount.STREAM_CODEC.apply(ByteBufCodecs.list()), QueryNetResponsePayload::entries,
                    QueryNetResponsePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
