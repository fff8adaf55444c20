// Stand-in for Minecraft's MouseHandler: where the pointer is in the window (its scaled size: the stand-in's
// GUI scale is 1); moves, button presses and the wheel go to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class MouseHandler {
    private double xpos;
    private double ypos;

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    /** The window reports the pointer at x, y. */
    public void onMove(double x, double y) {
        xpos = x;
        ypos = y;
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.mouseMoved(x, y);
    }

    /** The window reports a button pressed (GLFW id: 0 left, 1 right, 2 middle) where the pointer is. */
    public void onPress(int button) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.mouseClicked(xpos, ypos, button);
    }

    /** The window reports the wheel turned by yOffset notches (positive: away from the player) where the pointer is. */
    public void onScroll(double yOffset) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.mouseScrolled(xpos, ypos, 0, yOffset);
    }
}
