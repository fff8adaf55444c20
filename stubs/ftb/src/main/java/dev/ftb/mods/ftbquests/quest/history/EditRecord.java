// Stand-in for FTB Quests' EditRecord: a quest object's id and its data as saved.
package dev.ftb.mods.ftbquests.quest.history;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

import net.minecraft.nbt.CompoundTag;

public record EditRecord(long id, CompoundTag nbt) {
    public static EditRecord ofQuestObject(QuestObjectBase object) {
        CompoundTag nbt = new CompoundTag();
        object.writeData(nbt);
        return new EditRecord(object.id, nbt);
    }
}
