// Stand-in for FTB Quests' LocationTask: "reach this block position in this dimension".
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LocationTask extends Task {
    private final ResourceKey<Level> dimension;
    /**
     * A single point only, where FTB Quests adds width, height and depth.
     */
    private final int x;
    private final int y;
    private final int z;

    public LocationTask(long id, Quest quest, ResourceKey<Level> dimension, int x, int y, int z) {
        super(id, quest);
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }
}
