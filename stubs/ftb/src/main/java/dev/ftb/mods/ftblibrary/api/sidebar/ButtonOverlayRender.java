// Stand-in for FTB Library's ButtonOverlayRender: something drawn over a sidebar button.
package dev.ftb.mods.ftblibrary.api.sidebar;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public interface ButtonOverlayRender {
    void render(GuiGraphics graphics, Font font, int buttonSize);
}
