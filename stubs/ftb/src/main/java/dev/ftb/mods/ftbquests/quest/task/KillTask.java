// Stand-in for FTB Quests' KillTask: "kill this many of an entity type".
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class KillTask extends Task {
    private final ResourceLocation entityTypeId;
    private final long value;

    public KillTask(long id, Quest quest, ResourceLocation entityTypeId, long value) {
        super(id, quest);
        this.entityTypeId = entityTypeId;
        this.value = value;
    }

    @Override
    public long getMaxProgress() {
        return value;
    }
}
