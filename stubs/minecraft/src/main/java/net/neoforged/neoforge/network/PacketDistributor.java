// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it on the
// other side of the integrated connection and runs the registered handler there (the server at once, the client
// when its frame takes what it received).
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import java.util.Map;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        // This works only with an integrated server. NeoForge's sendToServer sends over the
        // client's connection instead.
        ServerPlayer sender = mc.getSingleplayerServer().getPlayers().stream()
                .filter(p -> p.getUUID().equals(mc.player.getUUID())).findFirst().orElseThrow();
        deliver(PayloadRegistrar.TO_SERVER, payload, sender);
        for (CustomPacketPayload more : payloads) deliver(PayloadRegistrar.TO_SERVER, more, sender);
    }

    /**
     * The player argument is ignored. NeoForge sends to that player, while this delivers to the
     * local client player.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player receiver = Minecraft.getInstance().player;
        Minecraft.getInstance().tell(() -> {
            deliver(PayloadRegistrar.TO_CLIENT, payload, receiver);
            for (CustomPacketPayload more : payloads) deliver(PayloadRegistrar.TO_CLIENT, more, receiver);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> side,
                                                                CustomPacketPayload payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) side.get(id);
        if (registration == null) {
            throw new UnsupportedOperationException("Attempted to send unknown payload " + id);
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        T received = registration.codec().decode(buf);
        registration.handler().handle(received, () -> receiver);
    }
}
