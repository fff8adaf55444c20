/*
 * Mixin accessor applied to both AdvancementTask and AdvancementReward, reading the advancement
 * ResourceLocation field that each declares under the same name.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.reward.AdvancementReward;
import dev.ftb.mods.ftbquests.quest.task.AdvancementTask;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = {AdvancementTask.class, AdvancementReward.class}, remap = false)
public interface AdvancementQuestObjectAccessor {
    @Accessor("advancement")
    ResourceLocation searchableFTBQuests$advancement();
}
