/*
 * Holds the text around the bracket being edited and writes it in fixed field order, so both sides
 * rebuild the same record.
 */
package com.bawnorton.searchable_ftbquests.suggestion;

import net.minecraft.network.FriendlyByteBuf;

public record BracketContext(
        int openIdx,
        String prefix,
        String currentToken,
        String suffix,
        boolean hasClosingBracket
) {
    public static BracketContext decode(FriendlyByteBuf buf) {
        // openIdx travels as a four-byte int, not a VarInt, followed by the strings and flag in
        // declaration order.
        int openIdx = buf.readInt();
        String prefix = buf.readUtf();
        String currentToken = buf.readUtf();
        String suffix = buf.readUtf();
        boolean hasClosingBracket = buf.readBoolean();
        return new BracketContext(openIdx, prefix, currentToken, suffix, hasClosingBracket);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(openIdx);
        buf.writeUtf(prefix);
        buf.writeUtf(currentToken);
        buf.writeUtf(suffix);
        buf.writeBoolean(hasClosingBracket);
    }
}
