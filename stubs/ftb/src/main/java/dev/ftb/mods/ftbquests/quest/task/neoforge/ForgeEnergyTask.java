// Stand-in for FTB Quests' ForgeEnergyTask: "hand in this much energy" (in FE).
package dev.ftb.mods.ftbquests.quest.task.neoforge;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.Task;

public class ForgeEnergyTask extends Task {
    private final long value;

    public ForgeEnergyTask(long id, Quest quest, long value) {
        super(id, quest);
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public long getMaxProgress() {
        return value;
    }
}
