// Stand-in for FTB Library's SidebarButtonManager: creates the sidebar buttons, firing SidebarButtonCreatedEvent for each.
package dev.ftb.mods.ftblibrary.sidebar;

import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButtonCreatedEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class SidebarButtonManager {
    public static final SidebarButtonManager INSTANCE = new SidebarButtonManager();
    private final Map<ResourceLocation, RegisteredSidebarButton> buttons = new LinkedHashMap<>();

    public RegisteredSidebarButton createButton(ResourceLocation id) {
        RegisteredSidebarButton button = new RegisteredSidebarButton(id);
        buttons.put(id, button);
        SidebarButtonCreatedEvent.EVENT.invoker().accept(new SidebarButtonCreatedEvent(button));
        return button;
    }

    public RegisteredSidebarButton getButton(ResourceLocation id) {
        return buttons.get(id);
    }
}
