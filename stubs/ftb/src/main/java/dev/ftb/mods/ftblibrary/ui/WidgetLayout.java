// Stand-in for FTB Library's WidgetLayout: places a panel's widgets and gives the height they take.
package dev.ftb.mods.ftblibrary.ui;

public interface WidgetLayout {
    int align(Panel panel);

    /** One widget under the other: a gap before the first, between each, and after the last. */
    class Vertical implements WidgetLayout {
        private final int pre;
        private final int spacing;
        private final int post;

        public Vertical(int pre, int spacing, int post) {
            this.pre = pre;
            this.spacing = spacing;
            this.post = post;
        }

        @Override
        public int align(Panel panel) {
            int y = pre;
            for (Widget widget : panel.getWidgets()) {
                widget.posY = y;
                y += widget.height + spacing;
            }
            return panel.getWidgets().isEmpty() ? pre + post : y - spacing + post;
        }
    }
}
