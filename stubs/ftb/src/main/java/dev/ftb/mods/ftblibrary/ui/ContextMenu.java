// Stand-in for FTB Library's ContextMenu: a right-click menu over a screen, listing its items.
package dev.ftb.mods.ftblibrary.ui;

import java.util.List;

public class ContextMenu extends Panel {
    public final List<ContextMenuItem> items;

    public ContextMenu(Panel panel, List<ContextMenuItem> items) {
        super(panel);
        this.items = items;
    }

    @Override
    public void addWidgets() {
    }

    @Override
    public void alignWidgets() {
    }
}
