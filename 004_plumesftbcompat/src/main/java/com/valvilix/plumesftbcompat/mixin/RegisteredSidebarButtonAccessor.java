/*
 * Exposes RegisteredSidebarButton's extraRenderers list so ClientSetup can replace the overlays on
 * the quests button. The accessor returns the field's list, so clearing or adding to it changes
 * the button's renderers.
 */
package com.valvilix.plumesftbcompat.mixin;

import dev.ftb.mods.ftblibrary.api.sidebar.ButtonOverlayRender;
import dev.ftb.mods.ftblibrary.sidebar.RegisteredSidebarButton;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = RegisteredSidebarButton.class, remap = false)
public interface RegisteredSidebarButtonAccessor {
    @Accessor("extraRenderers")
    List<ButtonOverlayRender> plumesftbcompat$getExtraRenderers();
}
