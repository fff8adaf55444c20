// Stand-in for Minecraft's BlockEntityType: a registry entry the mods only name.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
