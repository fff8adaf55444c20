// Stand-in for Minecraft's Screen: what the game shows over the world, laid out to the window's size; the
// game hands it the pointer, the wheel, the keys and the typed characters, and draws it each frame.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public class Screen {
    public int width;
    public int height;

    /** The game calls this when the screen is opened, with the window's scaled size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The game calls this when another screen replaces this one. */
    public void removed() {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void mouseMoved(double mouseX, double mouseY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return false;
    }
}
