/*
 * Mixin accessor reading XPReward's int xp field, unlike XPLevelsRewardAccessor, which reads
 * levels.
 */
package com.bawnorton.searchable_ftbquests.mixin.accessor;

import dev.ftb.mods.ftbquests.quest.reward.XPReward;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = XPReward.class, remap = false)
public interface XPRewardAccessor {
    @Accessor("xp")
    int searchableFTBQuests$xp();
}
