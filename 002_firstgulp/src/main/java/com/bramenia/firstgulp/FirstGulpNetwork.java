/*
 * Registers the eat request payload on a registrar for protocol version "1". The payload travels
 * from client to server only. Its codec and its server-side handler both come from
 * OneKeyEatPayload.
 */
package com.bramenia.firstgulp;

import com.bramenia.firstgulp.network.OneKeyEatPayload;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registers the mod's network payloads under a versioned registrar.
 */
public final class FirstGulpNetwork {
    /**
     * Resolves to the identifier firstgulp:one_key_eat.
     */
    public static final ResourceLocation ONE_KEY_EAT_ID =
        ResourceLocation.fromNamespaceAndPath(FirstGulp.MOD_ID, "one_key_eat");

    private static final String PROTOCOL_VERSION = "1";

    private FirstGulpNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // playToServer registers the payload for the client-to-server direction only, so
        // OneKeyEatPayload::handle runs on the server side.
        event.registrar(PROTOCOL_VERSION)
            .playToServer(OneKeyEatPayload.TYPE, OneKeyEatPayload.STREAM_CODEC, OneKeyEatPayload::handle);
    }
}
