// Stand-in for FTB Library's Icons: the library's own icon textures.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.resources.ResourceLocation;

public interface Icons {
    Icon COMPASS = icon("compass");
    Icon COLOR_BLANK = icon("color_blank");
    Icon MARKER = icon("marker");
    Icon LOCK = icon("lock");
    Icon INFO = icon("info");

    private static Icon icon(String name) {
        return new ImageIcon(ResourceLocation.fromNamespaceAndPath("ftblibrary", "textures/icons/" + name + ".png"));
    }
}
