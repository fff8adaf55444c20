// Stand-in for FTB Library's MouseButton: a mouse button by its GLFW id.
package dev.ftb.mods.ftblibrary.ui.input;

public class MouseButton {
    public static final MouseButton LEFT = new MouseButton(0);
    public static final MouseButton RIGHT = new MouseButton(1);
    public static final MouseButton MIDDLE = new MouseButton(2);
    public final int id;

    private MouseButton(int id) {
        this.id = id;
    }

    /** The button for a GLFW button id, as the game reports presses. */
    public static MouseButton get(int id) {
        return id == 0 ? LEFT : id == 1 ? RIGHT : id == 2 ? MIDDLE : new MouseButton(id);
    }

    public boolean isLeft() {
        return id == 0;
    }

    public boolean isRight() {
        return id == 1;
    }

    public boolean isMiddle() {
        return id == 2;
    }
}
