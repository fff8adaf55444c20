// Stand-in for FTB Quests' BiomeTask: "stand in this biome", given as a biome id or a "#" biome tag.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public class BiomeTask extends Task {
    private final String biome;

    public BiomeTask(long id, Quest quest, String biome) {
        super(id, quest);
        this.biome = biome;
    }

    private String getBiome() {
        return biome;
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }
}
