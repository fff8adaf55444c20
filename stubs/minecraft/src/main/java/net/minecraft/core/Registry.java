// Stand-in for Minecraft's Registry: ids to values and back, in registration order, and the tags bound to it.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();
    private Map<TagKey<T>, java.util.List<T>> tags = Map.of();

    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    /** Replaces the tags, as loading the data packs does. */
    public void bindTags(Map<TagKey<T>, java.util.List<T>> tags) {
        this.tags = tags;
    }

    /** This registry's entries and tags as the lookup of the given registry key. */
    public HolderLookup.RegistryLookup<T> asLookup(ResourceKey<? extends Registry<T>> registryKey) {
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return byId.entrySet().stream().map(e -> new Holder.Reference<>(ResourceKey.create(registryKey, e.getKey()), e.getValue()));
            }

            @Override
            public Stream<TagKey<T>> listTagIds() {
                return tags.keySet().stream();
            }
        };
    }
}
