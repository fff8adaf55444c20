/*
 * Carries the list of item stacks whose net stock the client wants, sent by
 * NetSnapshotCache.trySendQuery.
 */
package com.valvilix.sbnetjeiindex.net;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** 客户端 → 服务端：查询维度网络中候选物品的库存快照（无状态）。 */
public record QueryNetPayload(List<ItemStack> candidates) implements CustomPacketPayload {
    public static final Type<QueryNetPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sbnetjeiindex", "query_net"));

    /**
     * Each candidate uses ItemStack.OPTIONAL_STREAM_CODEC, so empty stacks in the list encode
     * without error.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, QueryNetPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), QueryNetPayload::candidates,
                    QueryNetPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
