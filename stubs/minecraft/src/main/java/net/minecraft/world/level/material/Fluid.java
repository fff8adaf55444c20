// Stand-in for Minecraft's Fluid: a fluid type and the block that holds it in the world.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public class Fluid {
    private final FluidState defaultState;

    public Fluid(Block legacyBlock) {
        this.defaultState = new FluidState(legacyBlock);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
