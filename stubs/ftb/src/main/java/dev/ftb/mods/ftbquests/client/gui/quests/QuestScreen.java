// Stand-in for FTB Quests' QuestScreen: the quest book, with the quest panel of the selected chapter and the top buttons.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;

public class QuestScreen extends BaseScreen {
    public final QuestPanel questPanel;
    public final OtherButtonsPanelTop otherButtonsTopPanel;
    Chapter selectedChapter;
    QuestObject viewedQuest;

    public QuestScreen() {
        super(null);
        questPanel = new QuestPanel(this);
        otherButtonsTopPanel = new OtherButtonsPanelTop(this);
    }

    @Override
    public void addWidgets() {
        add(questPanel);
        add(otherButtonsTopPanel);
    }

    /** The quest panel built its buttons as it was added; they are placed again at its new size. */
    @Override
    public void alignWidgets() {
        otherButtonsTopPanel.setPosAndSize(width - 20, 0, 20, height);
        questPanel.setPosAndSize(0, 0, width - 20, height);
        questPanel.alignWidgets();
    }

    public void selectChapter(Chapter chapter) {
        selectedChapter = chapter;
        questPanel.refreshWidgets();
    }

    /** Shows a quest's details. */
    public void open(QuestObject object, boolean focus) {
        viewedQuest = object;
    }

    /** The quest whose details are shown, or null. */
    public QuestObject getViewedQuest() {
        return viewedQuest;
    }
}
