/*
 * Represents one suggestion row: the listed text, the full replacement line, a descriptive name, a
 * cursor position and a completable flag. It is written to and read from the buffer in one fixed
 * field order and sorts by display text.
 */
package com.bawnorton.searchable_ftbquests.suggestion;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

import org.jetbrains.annotations.NotNull;

public record Suggestion(
        String display,
        String replacement,
        Component friendlyName,
        int cursorPosition,
        boolean completable
) implements Comparable<Suggestion> {
    /**
     * Suggestions built with this constructor are completable; the loading and error placeholders
     * below set the flag false.
     */
    public Suggestion(String display, String replacement, Component friendlyName, int cursorPosition) {
        this(display, replacement, friendlyName, cursorPosition, true);
    }

    public static Suggestion loading() {
        // getString resolves the translation when the placeholder is created, so its display is a
        // fixed string in the current language.
        return new Suggestion(Component.translatable("searchable_ftbquests.gui.suggestion.loading").getString(),"", CommonComponents.EMPTY, 0, false);
    }

    public static Suggestion error() {
        return new Suggestion("","", Component.translatable("searchable_ftbquests.gui.suggestion.error"), 0, false);
    }

    public static Suggestion decode(FriendlyByteBuf buf) {
        String display = buf.readUtf();
        String replacement = buf.readUtf();
        Component friendlyName = ComponentSerialization.TRUSTED_CONTEXT_FREE_STREAM_CODEC.decode(buf);
        int cursorPosition = buf.readInt();
        boolean completable = buf.readBoolean();
        return new Suggestion(display, replacement, friendlyName, cursorPosition, completable);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUtf(display);
        buf.writeUtf(replacement);
        ComponentSerialization.TRUSTED_CONTEXT_FREE_STREAM_CODEC.encode(buf, friendlyName);
        buf.writeInt(cursorPosition);
        buf.writeBoolean(completable);
    }

    @Override
    public int compareTo(@NotNull Suggestion suggestion) {
        return display.compareTo(suggestion.display);
    }
}
