// Stand-in for FTB Library's TextBox: an editable line of text with a cursor and a selection (between the cursor
// and the selection position); a click focuses it, and while focused it takes typed characters and editing keys.
package dev.ftb.mods.ftblibrary.ui;

import com.mojang.blaze3d.platform.InputConstants;

import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

public class TextBox extends Widget {
    public String ghostText = "";
    private String text = "";
    private int cursorPos;
    private int selectionPos;

    public TextBox(Panel panel) {
        super(panel);
    }

    public final String getText() {
        return text;
    }

    /** Replaces the text, moves the cursor to its end and tells onTextChanged when it differs. */
    public final void setText(String text) {
        if (this.text.equals(text)) return;
        this.text = text;
        cursorPos = selectionPos = text.length();
        onTextChanged();
    }

    public void onTextChanged() {
    }

    public int getCursorPos() {
        return cursorPos;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(pos, text.length()));
    }

    public void setSelectionPos(int pos) {
        selectionPos = Math.max(0, Math.min(pos, text.length()));
    }

    public final boolean isFocused() {
        return getGui() != null && getGui().focusedWidget == this;
    }

    public final void setFocused(boolean focused) {
        if (focused) getGui().setFocusedWidget(this);
        else if (isFocused()) getGui().setFocusedWidget(null);
    }

    @Override
    public boolean mousePressed(MouseButton button) {
        if (!isMouseOver()) return false;
        setFocused(true);
        return true;
    }

    /** Replaces the selection (or inserts at the cursor). */
    private void insert(String s) {
        int start = Math.min(cursorPos, selectionPos);
        text = text.substring(0, start) + s + text.substring(Math.max(cursorPos, selectionPos));
        cursorPos = selectionPos = start + s.length();
        onTextChanged();
    }

    /** Characters a player can type into chat: no control characters and no section sign. */
    @Override
    public boolean charTyped(char c) {
        if (!isFocused() || c < ' ' || c == 127 || c == '\u00a7') return false;
        insert(String.valueOf(c));
        return true;
    }

    /** Backspace/Delete remove the selection or one character; arrows, Home and End move (Shift: selecting); Ctrl+A. */
    @Override
    public boolean keyPressed(Key key) {
        if (!isFocused()) return false;
        switch (key.keyCode) {
            case InputConstants.KEY_LEFT, InputConstants.KEY_RIGHT, InputConstants.KEY_HOME, InputConstants.KEY_END -> {
                setCursorPosition(switch (key.keyCode) {
                    case InputConstants.KEY_LEFT -> cursorPos - 1;
                    case InputConstants.KEY_RIGHT -> cursorPos + 1;
                    case InputConstants.KEY_HOME -> 0;
                    default -> text.length();
                });
                if ((key.modifiers & InputConstants.MOD_SHIFT) == 0) selectionPos = cursorPos;
            }
            case InputConstants.KEY_BACKSPACE, InputConstants.KEY_DELETE -> {
                int other = cursorPos + (key.keyCode == InputConstants.KEY_DELETE ? 1 : -1);
                if (cursorPos == selectionPos && (other < 0 || other > text.length())) return true;
                if (cursorPos == selectionPos) selectionPos = other;
                insert("");
            }
            case InputConstants.KEY_RETURN, InputConstants.KEY_NUMPADENTER -> {
                // consumed: Enter does nothing more in the text box itself
            }
            default -> {
                if (key.keyCode != InputConstants.KEY_A || (key.modifiers & InputConstants.MOD_CONTROL) == 0) return false;
                selectionPos = 0;
                cursorPos = text.length();
            }
        }
        return true;
    }
}
