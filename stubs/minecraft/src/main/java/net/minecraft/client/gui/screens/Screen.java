// Stand-in for Minecraft's Screen: what the game shows over the world, laid out to the window's size.
package net.minecraft.client.gui.screens;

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
}
