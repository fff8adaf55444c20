// Stand-in for Minecraft's HolderLookup: the registries a recipe is assembled with, and one registry's entries.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

import java.util.stream.Stream;

public interface HolderLookup {
    interface Provider {
    }

    /** The entries and tags of one registry. */
    interface RegistryLookup<T> {
        Stream<Holder.Reference<T>> listElements();

        Stream<TagKey<T>> listTagIds();
    }
}
