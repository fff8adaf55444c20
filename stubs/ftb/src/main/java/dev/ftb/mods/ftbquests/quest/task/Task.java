// Stand-in for FTB Quests' Task: one thing a quest asks for, with a progress up to its maximum.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public abstract class Task extends QuestObject {
    protected final Quest quest;

    protected Task(long id, Quest quest) {
        super(id);
        this.quest = quest;
        quest.getTasks().add(this);
        quest.getQuestFile().register(this);
    }

    @Override
    public BaseQuestFile getQuestFile() {
        return quest.getQuestFile();
    }

    public abstract long getMaxProgress();

    public boolean consumesResources() {
        return false;
    }

    /** Checks the player for this task and moves the team's progress; craftedItem is EMPTY unless an item was just crafted. */
    public void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem) {
    }
}
