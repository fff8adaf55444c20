// Stand-in for JEI's IRecipeSlotView: one recipe slot and the ingredients it accepts.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;

import java.util.stream.Stream;

public interface IRecipeSlotView {
    <T> Stream<T> getIngredients(IIngredientType<T> type);

    boolean isEmpty();

    RecipeIngredientRole getRole();
}
