// Stand-in for FTB Quests' AdvancementTask: "earn this advancement".
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class AdvancementTask extends Task {
    private final ResourceLocation advancement;

    public AdvancementTask(long id, Quest quest, ResourceLocation advancement) {
        super(id, quest);
        this.advancement = advancement;
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }
}
