// Stand-in for FTB Quests' QuestObject: a quest object that can be completed (file, chapter, quest, task).
package dev.ftb.mods.ftbquests.quest;

public abstract class QuestObject extends QuestObjectBase {
    protected QuestObject(long id) {
        super(id);
    }
}
