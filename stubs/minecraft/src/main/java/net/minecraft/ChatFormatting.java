// Stand-in for Minecraft's ChatFormatting: the chat colours used.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY
}
