/*
 * Defines the fill request the client sends to the server and its wire format. Each Source is
 * either a real menu slot or a backpack or net stock entry named by an item key, and each Op moves
 * count items per set from one source into one grid slot. maxTransfer asks for as many sets as
 * stock and slots allow, while requireCompleteSets decides whether a shortfall aborts or places
 * what is available.
 */
package com.valvilix.sbnetjeiindex.net;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * 客户端 → 服务端：一次"背包/容器/维度网络"合成 FILL 的完整请求。
 * 服务端按 {@code sources} 解析来源：真实物品槽 = 玩家背包/可见容器内的某一槽；
 * 其余（{@link #KIND_BACKPACK} 背包 / {@link #KIND_NET} 维度网络）= 仅统计库存、不持有。
 * {@code ops[i].sourceIndex} 指向 {@code sources}。
 */
public record NetFillPayload(
        List<Source> sources,
        List<Op> ops,
        boolean maxTransfer,
        boolean requireCompleteSets
) implements CustomPacketPayload {

    /** 真实物品槽：玩家背包 / 可见容器。 */
    public static final int KIND_REAL_SLOT = 0;
    /** 背包：按需提取。 */
    public static final int KIND_BACKPACK = 1;
    /** 玩家维度网络：按需提取。 */
    public static final int KIND_NET = 2;

    /**
     * realSlotId matters only when realSlot is true, key and amount only when it is false; the
     * server tells real slots apart by the realSlot flag, not by kind.
     */
    public record Source(boolean realSlot, int realSlotId, int kind, ItemStack key, long amount) {}

    /**
     * sourceIndex points into sources, craftSlotId into the open menu's slots, and count is per
     * set.
     */
    public record Op(int sourceIndex, int craftSlotId, int count) {}

    public static final Type<NetFillPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sbnetjeiindex", "net_fill"));

    /**
     * Field order here is the wire order; OPTIONAL_STREAM_CODEC lets key be an empty stack, as
     * real-slot sources may send.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Source> SOURCE_STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, Source::realSlot,
                    ByteBufCodecs.VAR_INT, Source::realSlotId,
                    ByteBufCodecs.VAR_INT, Source::kind,
                    ItemStack.OPTIONAL_STREAM_CODEC, Source::key,
                    ByteBufCodecs.VAR_LONG, Source::amount,
                    Source::new
            );

    public static final StreamCodec<RegistryFriendlyByteBuf, Op> OP_STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, Op::sourceIndex,
                    ByteBufCodecs.VAR_INT, Op::craftSlotId,
                    ByteBufCodecs.VAR_INT, Op::count,
                    Op::new
            );

    /**
     * Both lists are written with a length prefix, followed by the two flags.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NetFillPayload> STREAM_CODEC =
            StreamCodec.composite(
                    SOURCE_STREAM_CODEC.apply(ByteBufCodecs.list()), NetFillPayload::sources,
                    OP_STREAM_CODEC.apply(ByteBufCodecs.list()), NetFillPayload::ops,
                    ByteBufCodecs.BOOL, NetFillPayload::maxTransfer,
                    ByteBufCodecs.BOOL, NetFillPayload::requireCompleteSets,
                    NetFillPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
