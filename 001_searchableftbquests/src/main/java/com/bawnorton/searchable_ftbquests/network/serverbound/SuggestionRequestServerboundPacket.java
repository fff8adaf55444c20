/*
 * Carries a client's suggestion query to the server: the bracket context being edited and the id
 * of the provider to ask. On arrival the handler looks up that provider and collects its
 * suggestions for the sending player. It then replies with a response packet, whether the lookup
 * succeeds or throws a runtime exception.
 */
package com.bawnorton.searchable_ftbquests.network.serverbound;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.network.Networking;
import com.bawnorton.searchable_ftbquests.network.clientbound.SuggestionResponseClientboundPacket;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record SuggestionRequestServerboundPacket(
        SuggestionContext context,
        ResourceLocation providerId
) implements CustomPacketPayload {
    public static final Type<SuggestionRequestServerboundPacket> TYPE = new Type<>(SearchableFTBQuests.rl("suggestion_request"));
    public static final StreamCodec<FriendlyByteBuf, SuggestionRequestServerboundPacket> STREAM_CODEC = StreamCodec.ofMember(
            (packet, buf) -> packet.encode(buf),
            SuggestionRequestServerboundPacket::decode
    );

    /**
     * Reads the context first and the provider id second, matching encode.
     */
    private static SuggestionRequestServerboundPacket decode(FriendlyByteBuf buf) {
        SuggestionContext context = SuggestionContext.decode(buf);
        ResourceLocation providerId = buf.readResourceLocation();
        return new SuggestionRequestServerboundPacket(context, providerId);
    }

    public void encode(FriendlyByteBuf buf) {
        context.encode(buf);
        buf.writeResourceLocation(providerId);
    }

    public static void handle(SuggestionRequestServerboundPacket packet, ServerPlayer player) {
        SuggestionContext context = packet.context();
        ResourceLocation providerId = packet.providerId();

        // Results are added only after getSuggestions returns. If the lookup or the provider
        // throws, nothing from it is in the list, so the reply holds just the single error entry.
        List<Suggestion> suggestions = new ArrayList<>();
        try {
            SuggestionProvider provider = SuggestionProviders.getProvider(providerId);
            suggestions.addAll(provider.getSuggestions(context, player));
        } catch (RuntimeException e) {
            SearchableFTBQuests.LOGGER.error("Error getting suggestions from provider '{}'", providerId, e);
            suggestions.add(Suggestion.error());
        }
        // Sent outside the try, so the client gets an answer even after a failure. An empty
        // provider result is sent as an empty list.
        Networking.sendPacketToPlayer(player, new SuggestionResponseClientboundPacket(suggestions));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
