// Stand-in for FTB Quests' OtherButtonsPanel: a column of tab buttons at the quest screen's side.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Widget;

public abstract class OtherButtonsPanel extends Panel {
    public OtherButtonsPanel(Panel panel) {
        super(panel);
    }

    @Override
    public void alignWidgets() {
        int y = 0;
        for (Widget widget : getWidgets()) {
            widget.setPosAndSize(1, y, 18, 18);
            y += 20;
        }
    }
}
