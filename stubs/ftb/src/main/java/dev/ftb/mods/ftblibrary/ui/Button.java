// Stand-in for FTB Library's Button: a widget that is clicked when pressed while the mouse is over it.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

public abstract class Button extends Widget {
    public Button(Panel panel) {
        super(panel);
    }

    public abstract void onClicked(MouseButton button);

    @Override
    public boolean mousePressed(MouseButton button) {
        if (!isMouseOver()) return false;
        onClicked(button);
        return true;
    }
}
