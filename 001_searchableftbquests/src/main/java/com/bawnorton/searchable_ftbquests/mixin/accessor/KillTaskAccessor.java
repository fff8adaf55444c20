/*
 * Mixin accessor that reads KillTask's entityTypeId field; the getter is named entity but returns
 * the entity type's ResourceLocation.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.task.KillTask;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = KillTask.class, remap = false)
public interface KillTaskAccessor {
    @Accessor("entityTypeId")
    ResourceLocation searchableFTBQuests$entity();
}
