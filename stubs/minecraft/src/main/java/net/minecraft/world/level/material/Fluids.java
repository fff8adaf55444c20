// Stand-in for Minecraft's Fluids: the game fluids, registered under their ids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", Blocks.AIR);
    public static final Fluid FLOWING_WATER = register("flowing_water", Blocks.WATER);
    public static final Fluid WATER = register("water", Blocks.WATER);
    public static final Fluid FLOWING_LAVA = register("flowing_lava", Blocks.LAVA);
    public static final Fluid LAVA = register("lava", Blocks.LAVA);

    private Fluids() {
    }

    private static Fluid register(String id, Block block) {
        // Each fluid here is a plain Fluid that knows only the block it places, unlike Minecraft,
        // where water and lava have their own Fluid subclasses that flow.
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(id), new Fluid(block));
    }
}
