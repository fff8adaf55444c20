// Stand-in for FTB Library's SidebarButton: a button of the inventory screen's sidebar, by id.
package dev.ftb.mods.ftblibrary.api.sidebar;

import net.minecraft.resources.ResourceLocation;

public interface SidebarButton {
    ResourceLocation getId();
}
