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

    public void blit(ResourceLocation texture, int x, int y, int width, int height) {
        drawn.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }
}
