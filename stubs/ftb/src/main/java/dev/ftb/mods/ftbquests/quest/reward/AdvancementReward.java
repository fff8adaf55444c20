// Stand-in for FTB Quests' AdvancementReward: grants an advancement when the quest is done.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class AdvancementReward extends Reward {
    private final ResourceLocation advancement;

    public AdvancementReward(long id, Quest quest, ResourceLocation advancement) {
        super(id, quest);
        this.advancement = advancement;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(ResourceLocation.withDefaultNamespace("textures/item/wheat.png"));
    }
}
