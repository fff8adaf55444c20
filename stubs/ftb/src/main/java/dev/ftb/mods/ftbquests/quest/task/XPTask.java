// Stand-in for FTB Quests' XPTask: "hand in this many experience points".
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public class XPTask extends Task {
    private final long value;

    public XPTask(long id, Quest quest, long value) {
        super(id, quest);
        this.value = value;
    }

    @Override
    public long getMaxProgress() {
        return value;
    }
}
