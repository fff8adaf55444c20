// Stand-in for FTB Quests' CommandReward: runs a command when the quest is done.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;
import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.resources.ResourceLocation;

public class CommandReward extends Reward {
    private final String command;

    public CommandReward(long id, Quest quest, String command) {
        super(id, quest);
        this.command = command;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(ResourceLocation.withDefaultNamespace("textures/block/command_block_back.png"));
    }
}
