// Stand-in for FTB Library's TextBox: an editable line of text with a cursor and a selection.
package dev.ftb.mods.ftblibrary.ui;

public class TextBox extends Widget {
    public String ghostText = "";
    private String text = "";
    private int cursorPos;
    private int selectionPos;
    private boolean focused;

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
        return focused;
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
    }
}
