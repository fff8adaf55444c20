// Stand-in for Minecraft's Biome: a registry entry the mods only name.
package net.minecraft.world.level.biome;

public class Biome {
}
