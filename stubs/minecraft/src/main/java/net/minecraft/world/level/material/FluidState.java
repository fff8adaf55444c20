// Stand-in for Minecraft's FluidState: a fluid in one of its states, placed as its block.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Block block;

    FluidState(Block block) {
        this.block = block;
    }

    public BlockState createLegacyBlock() {
        return block.defaultBlockState();
    }
}
