// Stand-in for FTB Quests' StructureTask: "enter this structure", given as a structure id or a "#" structure tag.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public class StructureTask extends Task {
    private final String structure;

    public StructureTask(long id, Quest quest, String structure) {
        super(id, quest);
        this.structure = structure;
    }

    private String getStructure() {
        return structure;
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }
}
