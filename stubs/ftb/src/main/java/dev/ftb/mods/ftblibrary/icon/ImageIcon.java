// Stand-in for FTB Library's ImageIcon: a texture as an icon, which may be tinted with a colour.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ImageIcon extends Icon {
    public final ResourceLocation texture;
    private final Color4I color;

    public ImageIcon(ResourceLocation texture) {
        this(texture, null);
    }

    private ImageIcon(ResourceLocation texture, Color4I color) {
        this.texture = texture;
        this.color = color;
    }

    public ImageIcon withColor(Color4I color) {
        return new ImageIcon(texture, color);
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
        if (color == null) {
            graphics.blit(texture, x, y, w, h);
            return;
        }
        int c = color.rgba();
        graphics.setColor((c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F, (c >>> 24) / 255F);
        graphics.blit(texture, x, y, w, h);
        graphics.setColor(1F, 1F, 1F, 1F);
    }
}
