// Stand-in for FTB Library's Theme: draws a widget's background in the look of its type.
package dev.ftb.mods.ftblibrary.ui;

import net.minecraft.client.gui.GuiGraphics;

public class Theme {
    public void drawButton(GuiGraphics graphics, int x, int y, int w, int h, WidgetType type) {
        graphics.fill(x, y, x + w, y + h, switch (type) {
            case NORMAL -> 0xFF555555;
            case MOUSE_OVER -> 0xFF7777AA;
            case DISABLED -> 0xFF333333;
        });
    }
}
