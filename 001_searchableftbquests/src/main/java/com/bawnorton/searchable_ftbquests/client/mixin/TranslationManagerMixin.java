/*
 * Marks the search index dirty after a translation table from the server has been synced, because
 * indexed quest text can change with translations.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;

import dev.ftb.mods.ftbquests.quest.translation.TranslationManager;
import dev.ftb.mods.ftbquests.quest.translation.TranslationTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TranslationManager.class, remap = false)
class TranslationManagerMixin {
    @Inject(method = "syncTableFromServer", at = @At("TAIL"))
    private void refreshIndexOnTranslationsSynced(final String id, final TranslationTable table, final CallbackInfo ci) {
        // Only marks the index dirty; unlike the quest-file replacement hook, it does not start a
        // rebuild.
        QuestIndexManager.getInstance().markDirty();
    }
}
