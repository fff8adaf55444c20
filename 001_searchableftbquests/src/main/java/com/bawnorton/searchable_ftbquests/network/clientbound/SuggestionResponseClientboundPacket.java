/*
 * Carries the server's suggestion list to the client as a length-prefixed sequence and passes the
 * decoded list to the client-side handler. The stream codec ties encode and decode together, so
 * their field order must stay mirrored.
 */
package com.bawnorton.searchable_ftbquests.network.clientbound;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.networking.ClientNetworking;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SuggestionResponseClientboundPacket(List<Suggestion> suggestions) implements CustomPacketPayload {
    public static final Type<SuggestionResponseClientboundPacket> TYPE = new Type<>(SearchableFTBQuests.rl("suggestion_response"));
    /**
     * ofMember joins the instance encode method and the static decode into the single codec the
     * registrar uses.
     */
    public static final StreamCodec<FriendlyByteBuf, SuggestionResponseClientboundPacket> STREAM_CODEC = StreamCodec.ofMember(
            (packet, buf) -> packet.encode(buf),
            SuggestionResponseClientboundPacket::decode
    );

    private static SuggestionResponseClientboundPacket decode(FriendlyByteBuf buf) {
        // The count is the VarInt written first by encode, and zero yields an empty list. Each
        // entry is then read in the order it was written.
        int size = buf.readVarInt();
        List<Suggestion> suggestions = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            suggestions.add(Suggestion.decode(buf));
        }

        return new SuggestionResponseClientboundPacket(suggestions);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(suggestions.size());
        for (Suggestion suggestion : suggestions) {
            suggestion.encode(buf);
        }
    }

    public static void handle(SuggestionResponseClientboundPacket packet) {
        ClientNetworking.handleSuggestionResponsePacket(packet);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
