// Stand-in for FTB Quests' CheckmarkTask: a box the player ticks.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public class CheckmarkTask extends Task {
    public CheckmarkTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }
}
