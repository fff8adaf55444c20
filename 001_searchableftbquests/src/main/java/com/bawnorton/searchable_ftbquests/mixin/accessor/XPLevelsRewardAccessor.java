/*
 * Mixin accessor reading XPLevelsReward's xpLevels int field, which holds the reward's level
 * count.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.reward.XPLevelsReward;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = XPLevelsReward.class, remap = false)
public interface XPLevelsRewardAccessor {
    @Accessor("xpLevels")
    int searchableFTBQuests$xpLevels();
}
