// Stand-in for Minecraft's Structure: a registry entry the mods only name.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
