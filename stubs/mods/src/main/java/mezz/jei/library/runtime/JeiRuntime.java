// Stand-in for JEI's runtime: the show-recipe key (R by default) and a recipes screen that remembers what it shows.
package mezz.jei.library.runtime;

import com.mojang.blaze3d.platform.InputConstants;
import mezz.jei.api.runtime.IJeiKeyMapping;
import mezz.jei.api.runtime.IJeiKeyMappings;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class JeiRuntime implements IJeiRuntime, IJeiKeyMappings, IRecipesGui {
    private final InputConstants.Key showRecipeKey = InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_R);
    /** Every item whose recipes the screen was opened for, oldest first. */
    public final List<ItemStack> shown = new ArrayList<>();

    @Override
    public IJeiKeyMappings getKeyMappings() {
        return this;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return this;
    }

    @Override
    public IJeiKeyMapping getShowRecipe() {
        return key -> key == showRecipeKey;
    }

    @Override
    public void show(ItemStack stack) {
        shown.add(stack);
    }
}
