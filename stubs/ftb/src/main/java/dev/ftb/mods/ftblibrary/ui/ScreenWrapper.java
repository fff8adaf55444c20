// Stand-in for FTB Library's ScreenWrapper: the game screen that shows an FTB Library screen, passing it the
// pointer, the wheel, the keys (to the focused widget first) and the typed characters (to the focused widget).
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

import net.minecraft.client.gui.GuiGraphics;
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

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        gui.updateMouseOver(mouseX, mouseY);
        if (gui.drawDefaultBackground(graphics)) graphics.fill(0, 0, width, height, 0xC0101010);
        gui.draw(graphics, gui.getTheme(), gui.getX(), gui.getY(), gui.width, gui.height);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        gui.updateMouseOver((int) mouseX, (int) mouseY);
    }

    /** A click shuts an open context menu, and goes to it when on it; else the focus leaves a widget not under it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        gui.updateMouseOver((int) mouseX, (int) mouseY);
        ContextMenu menu = gui.contextMenu;
        if (menu != null) {
            gui.closeContextMenu();
            if (menu.isMouseOver()) menu.mousePressed(MouseButton.get(button));
            return true;
        }
        if (gui.focusedWidget != null && !gui.focusedWidget.isMouseOver()) gui.setFocusedWidget(null);
        return gui.mousePressed(MouseButton.get(button));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        gui.updateMouseOver((int) mouseX, (int) mouseY);
        return gui.mouseScrolled(scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        Key key = new Key(keyCode, scanCode, modifiers);
        Widget focused = gui.focusedWidget;
        return focused != null && focused != gui && focused.keyPressed(key) || gui.keyPressed(key);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return gui.focusedWidget != null && gui.focusedWidget.charTyped(codePoint);
    }
}
