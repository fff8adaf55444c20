// Stand-in for FTB Library's BaseScreen: a panel shown as a game screen, sized from the window, which remembers
// the screen it was opened over.
package dev.ftb.mods.ftblibrary.ui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public abstract class BaseScreen extends Panel {
    private static final Theme DEFAULT_THEME = new Theme();
    private final Screen prevScreen;
    private int screenWidth;
    private int screenHeight;
    private Widget focusedWidget;
    private ContextMenu contextMenu;

    public BaseScreen(Screen prevScreen) {
        super(null);
        this.prevScreen = prevScreen;
    }

    @Override
    public BaseScreen getGui() {
        return this;
    }

    /** Called by the wrapper as the game opens it: size, widgets, then onPostInit. */
    void initGui(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        if (onInit()) {
            posX = (screenWidth - width) / 2;
            posY = (screenHeight - height) / 2;
            refreshWidgets();
            onPostInit();
        }
    }

    public boolean onInit() {
        return true;
    }

    protected boolean setSizeProportional(float w, float h) {
        setSize((int) (screenWidth * w), (int) (screenHeight * h));
        return true;
    }

    public void onPostInit() {
    }

    public void onClosed() {
    }

    public Theme getTheme() {
        return DEFAULT_THEME;
    }

    public boolean drawDefaultBackground(GuiGraphics graphics) {
        return true;
    }

    public final void openGui() {
        Minecraft.getInstance().setScreen(new ScreenWrapper(this));
    }

    public final void closeGui(boolean openPrevScreen) {
        Minecraft.getInstance().setScreen(openPrevScreen ? prevScreen : null);
    }

    public void setFocusedWidget(Widget widget) {
        focusedWidget = widget;
    }

    public ContextMenu openContextMenu(List<ContextMenuItem> items) {
        contextMenu = new ContextMenu(this, items);
        return contextMenu;
    }
}
