// Stand-in for FTB Quests' ToastReward: shows a toast when the quest is done.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class ToastReward extends Reward {
    private final String description;

    public ToastReward(long id, Quest quest, String description) {
        super(id, quest);
        this.description = description;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(ResourceLocation.withDefaultNamespace("textures/item/paper.png"));
    }
}
