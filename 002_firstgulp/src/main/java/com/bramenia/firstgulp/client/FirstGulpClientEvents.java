package com.bramenia.firstgulp.client;

import com.bramenia.firstgulp.FirstGulp;
import com.bramenia.firstgulp.network.OneKeyEatPayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Bus subscribers that only run on the physical client.
 */
@EventBusSubscriber(modid = FirstGulp.MOD_ID, value = Dist.CLIENT)
public final class FirstGulpClientEvents {
    private FirstGulpClientEvents() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(FirstGulpKeyMappings.ONE_KEY_EAT);
    }

    /**
     * Sends one eat request to the server for every queued press of the key.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick takes one queued press at a time. The loop drains every press since the
        // last tick, so one packet is sent per press.
        while (FirstGulpKeyMappings.ONE_KEY_EAT.consumeClick()) {
            // The payload carries no data, so the same instance is reused for every send.
            PacketDistributor.sendToServer(OneKeyEatPayload.INSTANCE);
        }
    }
}
