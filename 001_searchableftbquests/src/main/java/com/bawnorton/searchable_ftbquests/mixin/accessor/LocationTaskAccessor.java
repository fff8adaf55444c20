/*
 * Mixin accessor exposing LocationTask's x, y and z int fields and its dimension key, so a caller
 * can read the whole target position directly.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.task.LocationTask;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = LocationTask.class, remap = false)
public interface LocationTaskAccessor {
    @Accessor("x")
    int searchableFTBQuests$x();

    @Accessor("y")
    int searchableFTBQuests$y();

    @Accessor("z")
    int searchableFTBQuests$z();

    @Accessor("dimension")
    ResourceKey<Level> searchableFTBQuests$dimension();
}
