/*
 * Mixin invoker that lets other code call BiomeTask's getBiome method, which returns the biome as
 * a String.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.task.BiomeTask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = BiomeTask.class, remap = false)
public interface BiomeTaskAccessor {
    @Invoker("getBiome")
    String searchableFTBQuests$getBiome();
}
