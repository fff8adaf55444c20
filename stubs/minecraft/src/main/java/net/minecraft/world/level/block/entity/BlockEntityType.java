// Stand-in for Minecraft's BlockEntityType: a kind of block entity, registered under its id (a few real ones).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class BlockEntityType<T> {
    public static final BlockEntityType<Object> CHEST = register("chest");
    public static final BlockEntityType<Object> FURNACE = register("furnace");

    private static BlockEntityType<Object> register(String id) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), new BlockEntityType<>());
    }
}
