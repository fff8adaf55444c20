// Stand-in for FTB Library's Widget: a rectangle placed in its parent panel, which knows whether the mouse is over it.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.client.gui.GuiGraphics;

public class Widget {
    public final Panel parent;
    public int posX, posY, width, height;
    private boolean isMouseOver;

    public Widget(Panel parent) {
        this.parent = parent;
    }

    public Widget setPosAndSize(int x, int y, int w, int h) {
        posX = x;
        posY = y;
        width = w;
        height = h;
        return this;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /** The screen this widget is on. */
    public BaseScreen getGui() {
        return parent == null ? null : parent.getGui();
    }

    /** No sound is played in the stand-in. */
    public void playClickSound() {
    }

    public WidgetType getWidgetType() {
        return isMouseOver() ? WidgetType.MOUSE_OVER : WidgetType.NORMAL;
    }

    public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
    }

    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        drawBackground(graphics, theme, x, y, w, h);
    }

    public boolean mouseScrolled(double scroll) {
        return false;
    }

    public int getX() {
        return parent == null ? posX : parent.getX() + posX;
    }

    /** Below the parent's top by posY, less what the parent is scrolled. */
    public int getY() {
        return parent == null ? posY : parent.getY() - (int) parent.getScrollY() + posY;
    }

    public boolean checkMouseOver(int mouseX, int mouseY) {
        int x = getX();
        int y = getY();
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** The screen calls this as the mouse moves; a parent that keeps interaction inside must be under it too. */
    public void updateMouseOver(int mouseX, int mouseY) {
        isMouseOver = (parent == null || !parent.onlyInteractWithWidgetsInside || parent.isMouseOver()) && checkMouseOver(mouseX, mouseY);
    }

    public final boolean isMouseOver() {
        return isMouseOver;
    }

    public boolean mousePressed(MouseButton button) {
        return false;
    }

    public boolean keyPressed(Key key) {
        return false;
    }

    /** A typed character, given to the screen's focused widget. */
    public boolean charTyped(char c) {
        return false;
    }

    public void addMouseOverText(TooltipList list) {
    }
}
