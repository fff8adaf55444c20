/*
 * Registers the two suggestion payloads with NeoForge and offers thin send helpers. The client
 * sends a request packet, and the server's handler replies to that player with a response packet.
 * init must receive the mod event bus so the listener runs during payload registration.
 */
package com.bawnorton.searchable_ftbquests.network;

import com.bawnorton.searchable_ftbquests.network.clientbound.SuggestionResponseClientboundPacket;
import com.bawnorton.searchable_ftbquests.network.serverbound.SuggestionRequestServerboundPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Networking {
    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(Networking::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string between client and server for both payloads.
        PayloadRegistrar registrar = event.registrar("1.0");
        // Each handler goes through enqueueWork so it runs on the main game thread, not the
        // network thread.
        registrar.playToClient(
                SuggestionResponseClientboundPacket.TYPE,
                SuggestionResponseClientboundPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> SuggestionResponseClientboundPacket.handle(packet))
        );

        // Server-bound payloads arrive from a player, so the context player is cast to
        // ServerPlayer for the reply.
        registrar.playToServer(
                SuggestionRequestServerboundPacket.TYPE,
                SuggestionRequestServerboundPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> SuggestionRequestServerboundPacket.handle(packet, (ServerPlayer) context.player()))
        );
    }

    public static void sendPacket(SuggestionRequestServerboundPacket packet) {
        PacketDistributor.sendToServer(packet);
    }

    public static void sendPacketToPlayer(ServerPlayer player, SuggestionResponseClientboundPacket packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }
}
