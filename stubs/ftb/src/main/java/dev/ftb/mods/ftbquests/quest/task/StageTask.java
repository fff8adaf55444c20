// Stand-in for FTB Quests' StageTask: "have this game stage".
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public class StageTask extends Task {
    private final String stage;

    public StageTask(long id, Quest quest, String stage) {
        super(id, quest);
        this.stage = stage;
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }
}
