/*
 * Maps a registry id and an optional element to a display name. It has builders that derive the
 * name from the id's translation key or fall back to the id when the element is null.
 */
package com.bawnorton.searchable_ftbquests.suggestion;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface FriendlyNameExtractor<T> {
    static <T> FriendlyNameExtractor<T> langKey(String type) {
        return (id, ignored) -> {
            if(id == null) return Component.empty();
            // For id minecraft:stone and type item the key is item.minecraft.stone. Without a
            // translation, the raw id string is shown.
            return Component.translatableWithFallback(id.toLanguageKey(type), id.toString());
        };
    }

    static <T> FriendlyNameExtractor<T> defaulted(FriendlyNameExtractor<T> extractor, FriendlyNameExtractor<Void> idGetter, Component defaultValue) {
        return (id, element) -> {
            if(element == null) {
                if(id == null) return defaultValue;
                Component fallback = idGetter.extract(id, null);
                return fallback != null ? fallback : defaultValue;
            }
            return extractor.extract(id, element);
        };
    }

    Component extract(ResourceLocation id, T element);
}
