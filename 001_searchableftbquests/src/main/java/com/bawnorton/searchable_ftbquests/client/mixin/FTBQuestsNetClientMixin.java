/*
 * Hooks the end of the client's static deleteObject handler so that each call marks the search
 * index dirty.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;

import dev.ftb.mods.ftbquests.client.FTBQuestsNetClient;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FTBQuestsNetClient.class, remap = false)
abstract class FTBQuestsNetClientMixin {
    @Inject(method = "deleteObject", at = @At("TAIL"))
    private static void searchableFTBQuests$markIndexStaleOnDelete(final List<Long> ids, final CallbackInfo ci) {
        // Deleted objects change the quest set, so invalidate the search index.
        QuestIndexManager.getInstance().markDirty();
    }
}
