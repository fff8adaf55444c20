// Stand-in for Minecraft's Blocks: the game blocks the mods and their tests use, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block IRON_ORE = register("iron_ore");
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore");
    public static final Block OAK_LOG = register("oak_log");
    /**
     * WATER and LAVA are plain Block objects in this stub, unlike Minecraft, where both are
     * LiquidBlock.
     */
    public static final Block WATER = register("water");
    public static final Block LAVA = register("lava");

    private Blocks() {
    }

    private static Block register(String id) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block());
    }
}
