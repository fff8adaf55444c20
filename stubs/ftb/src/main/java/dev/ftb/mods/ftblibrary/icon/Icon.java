// Stand-in for FTB Library's Icon: something drawable in a rectangle, which may stand for an ingredient (an item).
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Icon {
    public abstract void draw(GuiGraphics graphics, int x, int y, int w, int h);

    /** The ingredient this icon shows, for recipe lookups; null when it shows none. */
    public Object getIngredient() {
        return null;
    }
}
