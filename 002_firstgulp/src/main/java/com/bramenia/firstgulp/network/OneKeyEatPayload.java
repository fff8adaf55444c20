package com.bramenia.firstgulp.network;

import com.bramenia.firstgulp.FirstGulpNetwork;
import com.bramenia.firstgulp.logic.OneKeyEater;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The client's request to eat every untried food, sent once per key press. It carries no data.
 */
public final class OneKeyEatPayload implements CustomPacketPayload {
    public static final Type<OneKeyEatPayload> TYPE = new Type<>(FirstGulpNetwork.ONE_KEY_EAT_ID);
    public static final OneKeyEatPayload INSTANCE = new OneKeyEatPayload();
    public static final StreamCodec<RegistryFriendlyByteBuf, OneKeyEatPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    private OneKeyEatPayload() {
    }

    @Override
    public Type<OneKeyEatPayload> type() {
        return TYPE;
    }

    /** Runs on the server, on the game thread, for the player who pressed the key. */
    public static void handle(OneKeyEatPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> OneKeyEater.eatEveryUntriedFood(context.player()));
    }
}
