// Stand-in for FTB Quests' FTBQuestsNetClient: what the client does with quest messages.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public class FTBQuestsNetClient {
    /** Removes the objects the server deleted from the client quest file. */
    public static void deleteObject(List<Long> ids) {
        ClientQuestFile file = ClientQuestFile.INSTANCE;
        for (long id : ids) {
            QuestObjectBase object = file == null ? null : file.getBase(id);
            if (object != null) object.deleteSelf();
        }
    }

    /** Reads an object's edited data into the client quest file and refreshes what was worked out from it. */
    public static void editObject(long id, CompoundTag nbt) {
        ClientQuestFile file = ClientQuestFile.INSTANCE;
        QuestObjectBase object = file == null ? null : file.getBase(id);
        if (object == null) return;
        object.readData(nbt);
        file.clearCachedData();
    }
}
