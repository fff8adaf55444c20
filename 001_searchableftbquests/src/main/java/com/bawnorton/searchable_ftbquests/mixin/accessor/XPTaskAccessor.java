/*
 * Mixin accessor reading XPTask's value field, which is typed long here rather than int.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.task.XPTask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = XPTask.class, remap = false)
public interface XPTaskAccessor {
    @Accessor("value")
    long searchableFTBQuests$value();
}
