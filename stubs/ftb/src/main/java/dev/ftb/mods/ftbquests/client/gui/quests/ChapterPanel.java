// Stand-in for FTB Quests' ChapterPanel: the chapter list that slides in from the left, 40 px per tick toward its target.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftblibrary.ui.Panel;

public class ChapterPanel extends Panel {
    boolean expanded;
    int curX;

    public ChapterPanel(Panel panel) {
        super(panel);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Moves toward 0 when expanded, toward minus the width when not. */
    public void tick() {
        int target = expanded ? 0 : -width;
        curX = curX < target ? Math.min(curX + 40, target) : Math.max(curX - 40, target);
    }

    @Override
    public int getX() {
        return curX;
    }

    @Override
    public void addWidgets() {
    }

    @Override
    public void alignWidgets() {
    }
}
