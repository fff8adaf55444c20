/*
 * Applies each quest-object edit to the client quest file as soon as the edit message for those
 * objects is built. The injection runs at the tail of the static forQuestObjects, so the handler
 * is static too and receives the same collection. Each object is turned into an EditRecord, whose
 * id and NBT go to FTBQuestsNetClient.editObject.
 */
package com.valvilix.plumesftbcompat.mixin;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.FTBQuestsNetClient;
import dev.ftb.mods.ftbquests.net.EditObjectMessage;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import dev.ftb.mods.ftbquests.quest.history.EditRecord;

import java.util.Collection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EditObjectMessage.class, remap = false)
public abstract class EditObjectMessageMixin {

    /**
     * After an edit message is built for the given quest objects, also applies each edit
     * to the client quest file via FTBQuestsNetClient.editObject().
     */
    @Inject(method = "forQuestObjects", at = @At("TAIL"), remap = false, require = 0)
    private static void plumesftbcompat$applyEditLocally(Collection<? extends QuestObjectBase> list,
                                                          CallbackInfoReturnable<EditObjectMessage> cir) {
        // With no client quest file loaded there is nothing local to update.
        if (!ClientQuestFile.exists()) return;

        for (QuestObjectBase object : list) {
            // Each object has its own try block, so a failing record or edit skips only that
            // object, and the built message is still returned.
            try {
                EditRecord record = EditRecord.ofQuestObject(object);
                FTBQuestsNetClient.editObject(record.id(), record.nbt());
            } catch (Exception ignored) {
            }
        }
    }
}
