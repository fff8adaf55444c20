/*
 * Mixin accessor applied to both StageTask and StageReward, reading the stage String field that
 * each class declares under that name.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.reward.StageReward;
import dev.ftb.mods.ftbquests.quest.task.StageTask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = {StageTask.class, StageReward.class}, remap = false)
public interface StageQuestObjectAccessor {
    @Accessor("stage")
    String searchableFTBQuests$stage();
}
