// Stand-in for FTB Library's Color4I: a colour (ARGB) drawn as a filled rectangle.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;

public class Color4I extends Icon {
    public static final Color4I EMPTY = new Color4I(0);
    public static final Color4I LIGHT_RED = new Color4I(0xFFFF5656);
    public static final Color4I LIGHT_BLUE = new Color4I(0xFF5656FF);
    private final int argb;

    public Color4I(int argb) {
        this.argb = argb;
    }

    public int rgba() {
        return argb;
    }

    public Color4I withAlpha(int alpha) {
        return new Color4I((argb & 0xFFFFFF) | (alpha << 24));
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
        graphics.fill(x, y, x + w, y + h, argb);
    }
}
