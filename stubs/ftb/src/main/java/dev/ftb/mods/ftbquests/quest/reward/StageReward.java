// Stand-in for FTB Quests' StageReward: adds a game stage when the quest is done.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class StageReward extends Reward {
    private final String stage;

    public StageReward(long id, Quest quest, String stage) {
        super(id, quest);
        this.stage = stage;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(ResourceLocation.withDefaultNamespace("textures/item/map.png"));
    }
}
