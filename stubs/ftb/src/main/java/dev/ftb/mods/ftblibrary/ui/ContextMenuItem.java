// Stand-in for FTB Library's ContextMenuItem: an entry of a right-click menu, run when clicked if enabled.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ContextMenuItem {
    public final Component title;
    public final Icon icon;
    public final Consumer<Button> callback;
    private boolean enabled = true;

    public ContextMenuItem(Component title, Icon icon, Consumer<Button> callback) {
        this.title = title;
        this.icon = icon;
        this.callback = callback;
    }

    public ContextMenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
