// Stand-in for FTB Quests' RewardButton: a quest's reward; a left click claims it, the tooltip shows its title.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.reward.Reward;

import net.minecraft.client.Minecraft;

public class RewardButton extends Button {
    protected final Reward reward;

    public RewardButton(Panel panel, Reward reward) {
        super(panel);
        this.reward = reward;
    }

    @Override
    public void onClicked(MouseButton button) {
        if (button.isLeft() && ClientQuestFile.exists()) {
            // This stub claims at once on the client's own team data, where FTB Quests sends the
            // claim to the server.
            ClientQuestFile.INSTANCE.selfTeamData.claimReward(Minecraft.getInstance().player.getUUID(), reward);
        }
    }

    @Override
    public boolean keyPressed(Key key) {
        return super.keyPressed(key);
    }

    @Override
    public void addMouseOverText(TooltipList list) {
        list.add(reward.getTitle());
    }
}
