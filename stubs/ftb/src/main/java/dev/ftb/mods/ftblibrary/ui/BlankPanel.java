// Stand-in for FTB Library's BlankPanel: a panel that lays out nothing itself.
package dev.ftb.mods.ftblibrary.ui;

public class BlankPanel extends Panel {
    public final String id;

    public BlankPanel(Panel panel, String id) {
        super(panel);
        this.id = id;
    }

    @Override
    public void addWidgets() {
    }

    @Override
    public void alignWidgets() {
    }
}
