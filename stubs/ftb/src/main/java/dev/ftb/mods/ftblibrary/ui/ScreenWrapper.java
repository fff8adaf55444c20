// Stand-in for FTB Library's ScreenWrapper: the game screen that shows an FTB Library screen.
package dev.ftb.mods.ftblibrary.ui;

import net.minecraft.client.gui.screens.Screen;

public class ScreenWrapper extends Screen {
    private final BaseScreen gui;

    public ScreenWrapper(BaseScreen gui) {
        this.gui = gui;
    }

    public BaseScreen getGui() {
        return gui;
    }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        gui.initGui(width, height);
    }

    @Override
    public void removed() {
        gui.onClosed();
    }
}
