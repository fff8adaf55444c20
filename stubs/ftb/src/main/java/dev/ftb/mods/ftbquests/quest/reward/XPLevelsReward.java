// Stand-in for FTB Quests' XPLevelsReward: experience levels given when the quest is done.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class XPLevelsReward extends Reward {
    private final int xpLevels;

    public XPLevelsReward(long id, Quest quest, int xpLevels) {
        super(id, quest);
        this.xpLevels = xpLevels;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(ResourceLocation.withDefaultNamespace("textures/item/experience_bottle.png"));
    }
}
