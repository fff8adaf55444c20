/*
 * Mixin accessor for DimensionTask that returns its dimension field as a ResourceKey of Level,
 * letting callers read the task's target dimension.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.task.DimensionTask;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = DimensionTask.class, remap = false)
public interface DimensionsTaskAccessor {
    @Accessor("dimension")
    ResourceKey<Level> searchableFTBQuests$dimension();
}
