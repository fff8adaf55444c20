// Stand-in for Minecraft's RegistryAccess: the registries a server holds, looked up by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Map;
import java.util.Optional;

public interface RegistryAccess {
    interface Frozen extends RegistryAccess {
        <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);
    }

    /** Holds each registry under its key. */
    static Frozen of(Map<ResourceKey<?>, Registry<?>> registries) {
        return new Frozen() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
                Registry<T> registry = (Registry<T>) registries.get(registryKey);
                return Optional.ofNullable(registry).map(r -> r.asLookup((ResourceKey<? extends Registry<T>>) registryKey));
            }
        };
    }
}
