// Stand-in for FTB Library's WidgetType: how a widget is drawn (normal, under the mouse, disabled).
package dev.ftb.mods.ftblibrary.ui;

public enum WidgetType {
    NORMAL, MOUSE_OVER, DISABLED
}
