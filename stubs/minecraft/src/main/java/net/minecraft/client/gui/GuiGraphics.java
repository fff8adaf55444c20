// Stand-in for Minecraft's GuiGraphics: nothing is drawn; each draw call is recorded as a line of text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private int color = -1;

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add("fill " + minX + "," + minY + " " + maxX + "," + maxY + " #" + Integer.toHexString(color));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add("text " + text + " " + x + "," + y + " #" + Integer.toHexString(color));
        return x + font.width(text);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " " + x + "," + y);
    }

    /** Tints what is blitted next (ARGB 0..1); recorded with each blit while it is not white. */
    public void setColor(float red, float green, float blue, float alpha) {
        color = Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height) {
        drawn.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height + (color == -1 ? "" : " #" + Integer.toHexString(color)));
    }
}
