// Stand-in for Minecraft's Component: chat text, literal or translated through the lang files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    /** The text as the player reads it (translations in English). */
    String getString();

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Shows the fallback text when no lang file has the key. */
    static MutableComponent translatableWithFallback(String key, String fallback) {
        return Language.getInstance().getOrDefault(key).equals(key) ? literal(fallback) : translatable(key);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
