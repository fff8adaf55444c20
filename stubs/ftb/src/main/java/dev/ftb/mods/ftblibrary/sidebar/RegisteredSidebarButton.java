// Stand-in for FTB Library's RegisteredSidebarButton: a created sidebar button and the overlays drawn over it.
package dev.ftb.mods.ftblibrary.sidebar;

import dev.ftb.mods.ftblibrary.api.sidebar.ButtonOverlayRender;
import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class RegisteredSidebarButton implements SidebarButton {
    private final ResourceLocation id;
    private final List<ButtonOverlayRender> extraRenderers = new ArrayList<>();

    public RegisteredSidebarButton(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    /** The sidebar draws this over the button each frame. */
    public void drawOverlays(GuiGraphics graphics, Font font, int buttonSize) {
        extraRenderers.forEach(r -> r.render(graphics, font, buttonSize));
    }
}
