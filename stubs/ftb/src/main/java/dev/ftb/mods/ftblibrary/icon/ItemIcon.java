// Stand-in for FTB Library's ItemIcon: an item stack as an icon, which is also its ingredient.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class ItemIcon extends Icon {
    private final ItemStack stack;

    public ItemIcon(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
        graphics.renderItem(stack, x, y);
    }

    @Override
    public Object getIngredient() {
        return stack;
    }
}
