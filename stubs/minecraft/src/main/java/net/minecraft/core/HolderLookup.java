// Stand-in for Minecraft's HolderLookup: the registries a recipe is assembled with.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
