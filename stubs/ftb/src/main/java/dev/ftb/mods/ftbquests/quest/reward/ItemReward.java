// Stand-in for FTB Quests' ItemReward: an item given when the quest is done, shown as that item.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.world.item.ItemStack;

public class ItemReward extends Reward {
    private final ItemStack item;

    public ItemReward(long id, Quest quest, ItemStack item) {
        super(id, quest);
        this.item = item;
    }

    @Override
    public Icon getIcon() {
        return new ItemIcon(item);
    }
}
