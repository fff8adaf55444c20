/*
 * Marks the client search index dirty whenever a quest file's cached data is cleared, and the
 * instanceof check keeps quest files that are not the client's from touching that index.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.BaseQuestFile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BaseQuestFile.class, remap = false)
abstract class BaseQuestFileMixin {
    /**
     * Runs at the end of clearCachedData, after the caches are gone.
     */
    @Inject(method = "clearCachedData", at = @At("TAIL"))
    private void searchableFTBQuests$markIndexStale(final CallbackInfo ci) {
        // Cached quest data was cleared, so drop the search index. On the client only.
        if ((Object) this instanceof ClientQuestFile) {
            QuestIndexManager.getInstance().markDirty();
        }
    }
}
