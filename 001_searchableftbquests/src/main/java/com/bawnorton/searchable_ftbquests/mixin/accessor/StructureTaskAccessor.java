/*
 * Mixin invoker that calls StructureTask's getStructure method, which returns the structure as a
 * String.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.task.StructureTask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = StructureTask.class, remap = false)
public interface StructureTaskAccessor {
    @Invoker("getStructure")
    String searchableFTBQuests$getStructure();
}
