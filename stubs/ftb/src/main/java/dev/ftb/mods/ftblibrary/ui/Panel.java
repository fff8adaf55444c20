// Stand-in for FTB Library's Panel: a widget holding widgets, passing mouse, wheel, keys and tooltips on to them;
// hovered, it scrolls its widgets by the wheel.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Panel extends Widget {
    private static final int SCROLL_STEP = 20;
    private final List<Widget> widgets = new ArrayList<>();
    private double scrollY;
    private boolean onlyRenderWidgetsInside;
    boolean onlyInteractWithWidgetsInside;

    public Panel(Panel parent) {
        super(parent);
    }

    public abstract void addWidgets();

    public abstract void alignWidgets();

    public List<Widget> getWidgets() {
        return widgets;
    }

    /** A panel added here builds its own widgets at once. */
    public void add(Widget widget) {
        widgets.add(widget);
        if (widget instanceof Panel panel) panel.refreshWidgets();
    }

    /** Null when there is no widget at that index. */
    public Widget getWidget(int index) {
        return index >= 0 && index < widgets.size() ? widgets.get(index) : null;
    }

    public final int align(WidgetLayout layout) {
        return layout.align(this);
    }

    /** Builds the widgets anew (a panel among them builds its own as it is added) and lays them out. */
    public void refreshWidgets() {
        widgets.clear();
        addWidgets();
        alignWidgets();
    }

    public double getScrollY() {
        return scrollY;
    }

    public void setScrollY(double scrollY) {
        this.scrollY = scrollY;
    }

    /** How far down the widgets reach. */
    public int getContentHeight() {
        return widgets.stream().mapToInt(w -> w.posY + w.height).max().orElse(0);
    }

    public void setOnlyRenderWidgetsInside(boolean value) {
        onlyRenderWidgetsInside = value;
    }

    public void setOnlyInteractWithWidgetsInside(boolean value) {
        onlyInteractWithWidgetsInside = value;
    }

    @Override
    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        drawBackground(graphics, theme, x, y, w, h);
        for (Widget widget : widgets) {
            int wy = widget.getY();
            if (!onlyRenderWidgetsInside || wy + widget.height > y && wy < y + h) {
                widget.draw(graphics, theme, widget.getX(), wy, widget.width, widget.height);
            }
        }
    }

    @Override
    public void updateMouseOver(int mouseX, int mouseY) {
        super.updateMouseOver(mouseX, mouseY);
        widgets.forEach(w -> w.updateMouseOver(mouseX, mouseY));
    }

    @Override
    public boolean mousePressed(MouseButton button) {
        for (Widget widget : List.copyOf(widgets)) {
            if (widget.isMouseOver() && widget.mousePressed(button)) return true;
        }
        return false;
    }

    /** The widget under the pointer takes the wheel first; else a hovered panel scrolls, between 0 and what its widgets overflow. */
    @Override
    public boolean mouseScrolled(double scroll) {
        for (Widget widget : widgets) {
            if (widget.isMouseOver() && widget.mouseScrolled(scroll)) return true;
        }
        int overflow = getContentHeight() - height;
        if (!isMouseOver() || overflow <= 0) return false;
        setScrollY(Math.max(0, Math.min(scrollY - scroll * SCROLL_STEP, overflow)));
        return true;
    }

    @Override
    public boolean keyPressed(Key key) {
        for (Widget widget : List.copyOf(widgets)) {
            if (widget.keyPressed(key)) return true;
        }
        return false;
    }

    @Override
    public void addMouseOverText(TooltipList list) {
        widgets.stream().filter(Widget::isMouseOver).forEach(w -> w.addMouseOverText(list));
    }
}
