// Stand-in for FTB Library's ContextMenu: a right-click menu over a screen, one row per item; clicking an enabled
// row runs its callback, a disabled one shows as disabled and does nothing.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

import java.util.List;

import net.minecraft.client.Minecraft;

public class ContextMenu extends Panel {
    public final List<ContextMenuItem> items;

    public ContextMenu(Panel panel, List<ContextMenuItem> items) {
        super(panel);
        this.items = items;
    }

    @Override
    public void addWidgets() {
        for (ContextMenuItem item : items) {
            add(new SimpleTextButton(this, item.title, item.icon) {
                @Override
                public void onClicked(MouseButton button) {
                    if (item.isEnabled()) item.callback.accept(this);
                }

                @Override
                public WidgetType getWidgetType() {
                    return item.isEnabled() ? super.getWidgetType() : WidgetType.DISABLED;
                }
            });
        }
    }

    /** Rows of 12 px, as wide as the longest title beside a 12 px icon. */
    @Override
    public void alignWidgets() {
        int w = 16 + items.stream().mapToInt(item -> Minecraft.getInstance().font.width(item.title.getString())).max().orElse(0);
        getWidgets().forEach(row -> row.setPosAndSize(0, getWidgets().indexOf(row) * 12, w, 12));
        setSize(w, getWidgets().size() * 12);
    }
}
