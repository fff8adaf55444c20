// Stand-in for FTB Quests' XPReward: experience points given when the quest is done, shown as an image.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class XPReward extends Reward {
    private int xp;

    public XPReward(long id, Quest quest, int xp) {
        super(id, quest);
        this.xp = xp;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(ResourceLocation.withDefaultNamespace("textures/item/experience_bottle.png"));
    }
}
