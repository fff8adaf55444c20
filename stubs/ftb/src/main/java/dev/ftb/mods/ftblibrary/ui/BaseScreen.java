// Stand-in for FTB Library's BaseScreen: a panel shown as a game screen, sized from the window, which remembers
// the screen it was opened over, the widget that has the keyboard's focus and an open context menu.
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
    Widget focusedWidget;
    ContextMenu contextMenu;
    private int mouseX;
    private int mouseY;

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
        setSize(screenWidth, screenHeight);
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

    @Override
    public void updateMouseOver(int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        super.updateMouseOver(mouseX, mouseY);
    }

    /** Shows the menu at the pointer, over the other widgets, until the next click. */
    public ContextMenu openContextMenu(List<ContextMenuItem> items) {
        closeContextMenu();
        contextMenu = new ContextMenu(this, items);
        contextMenu.posX = mouseX - getX();
        contextMenu.posY = mouseY - getY();
        add(contextMenu);
        return contextMenu;
    }

    void closeContextMenu() {
        getWidgets().remove(contextMenu);
        contextMenu = null;
    }
}
