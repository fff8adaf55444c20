// Stand-in for FTB Quests' TabButton: a button of the quest screen's side panels, with a title and an icon.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;

import net.minecraft.network.chat.Component;

public abstract class TabButton extends Button {
    protected final QuestScreen questScreen;
    public final Component title;
    public final Icon icon;

    public TabButton(Panel panel, Component title, Icon icon) {
        super(panel);
        this.questScreen = (QuestScreen) panel.getGui();
        this.title = title;
        this.icon = icon;
    }
}
