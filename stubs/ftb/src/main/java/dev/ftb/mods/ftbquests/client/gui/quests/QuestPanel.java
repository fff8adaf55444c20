// Stand-in for FTB Quests' QuestPanel: the selected chapter's quests as buttons, scrolled to a point of the chapter.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Theme;

import net.minecraft.client.gui.GuiGraphics;

public class QuestPanel extends Panel {
    public final QuestScreen questScreen;
    double centerX;
    double centerY;

    public QuestPanel(Panel panel) {
        super(panel);
        questScreen = (QuestScreen) panel.getGui();
    }

    @Override
    public void addWidgets() {
        if (questScreen.selectedChapter == null) return;
        for (Quest quest : questScreen.selectedChapter.getQuests()) {
            add(new QuestButton(this, quest));
        }
    }

    /** Each quest sits on the chapter's grid, 20 px a cell, around the point scrolled to. */
    @Override
    public void alignWidgets() {
        for (var widget : getWidgets()) {
            Quest quest = ((QuestButton) widget).quest;
            widget.setPosAndSize(width / 2 + (int) ((quest.getX() - centerX) * 20), height / 2 + (int) ((quest.getY() - centerY) * 20), 20, 20);
        }
    }

    public void scrollTo(double x, double y) {
        centerX = x;
        centerY = y;
        alignWidgets();
    }

    @Override
    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        drawOffsetBackground(graphics, theme, x, y, w, h);
        super.draw(graphics, theme, x, y, w, h);
    }

    /** The chapter's grid lies under the quests; nothing of it is drawn in the stand-in. */
    public void drawOffsetBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
    }
}
