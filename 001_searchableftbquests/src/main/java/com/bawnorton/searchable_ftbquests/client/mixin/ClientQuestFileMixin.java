/*
 * When the client's quest file is replaced, the search index is marked dirty and an asynchronous
 * rebuild is requested straight away.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ClientQuestFile.class, remap = false)
abstract class ClientQuestFileMixin {
    @Inject(method = "onReplaced", at = @At("TAIL"))
    private void refreshIndexOnNewClientQuests(final CallbackInfo ci) {
        // The client's quest file was replaced: invalidate the search index and rebuild it right away.
        QuestIndexManager instance = QuestIndexManager.getInstance();
        // The index is flagged stale before the rebuild is requested, and this order is kept on
        // purpose.
        instance.markDirty();
        instance.buildIndexAsync();
    }
}
