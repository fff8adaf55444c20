// Stand-in for FTB Quests' Reward: what a completed quest gives, shown by its icon.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

public abstract class Reward extends QuestObjectBase {
    protected final Quest quest;

    protected Reward(long id, Quest quest) {
        super(id);
        this.quest = quest;
        // This constructor attaches and registers the reward itself, which FTB Quests' constructor
        // does not do.
        quest.getRewards().add(this);
        quest.getQuestFile().register(this);
    }

    public Quest getQuest() {
        return quest;
    }

    @Override
    public BaseQuestFile getQuestFile() {
        return quest.getQuestFile();
    }

    public abstract Icon getIcon();
}
