// Stand-in for Minecraft's Font: text width in the default font's 6 px advance per character (nothing is drawn).
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
