// Stand-in for FTB Quests' QuestButton: a quest on the quest panel; a click shows the quest.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftbquests.quest.Movable;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

public class QuestButton extends Button {
    public final Quest quest;
    private final QuestScreen questScreen;

    public QuestButton(QuestPanel panel, Quest quest) {
        super(panel);
        this.quest = quest;
        this.questScreen = panel.questScreen;
    }

    @Override
    public boolean checkMouseOver(int mouseX, int mouseY) {
        return super.checkMouseOver(mouseX, mouseY);
    }

    /** The quest this button moves when dragged in editing mode. */
    public Movable moveAndDeleteFocus() {
        return quest;
    }

    @Override
    public void onClicked(MouseButton button) {
        questScreen.open(quest, false);
    }
}
