// Stand-in for FTB Quests' ThemeProperties: the theme values the quest screens use.
package dev.ftb.mods.ftbquests.quest.theme.property;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;

import net.minecraft.resources.ResourceLocation;

public interface ThemeProperties {
    IconProperty CLOSE_ICON = new IconProperty(new ImageIcon(ResourceLocation.fromNamespaceAndPath("ftbquests", "textures/gui/close.png")));
    IconProperty QUEST_VIEW_BACKGROUND = new IconProperty(new Color4I(0xFF1C1C1C));
    ColorProperty QUEST_VIEW_BORDER = new ColorProperty(new Color4I(0xFF6D6D6D));
}
