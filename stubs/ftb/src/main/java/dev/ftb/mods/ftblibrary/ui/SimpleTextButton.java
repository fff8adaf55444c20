// Stand-in for FTB Library's SimpleTextButton: a button showing an icon and a title.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.icon.Icon;

import net.minecraft.network.chat.Component;

public abstract class SimpleTextButton extends Button {
    private final Component title;
    private final Icon icon;

    public SimpleTextButton(Panel panel, Component title, Icon icon) {
        super(panel);
        this.title = title;
        this.icon = icon;
    }

    public Component getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }
}
