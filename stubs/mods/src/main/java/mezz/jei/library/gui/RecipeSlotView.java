// Stand-in for JEI's recipe slot: its role and the ingredients it accepts (all of them, not only the one shown).
package mezz.jei.library.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;

import java.util.List;
import java.util.stream.Stream;

public record RecipeSlotView(RecipeIngredientRole role, List<?> ingredients) implements IRecipeSlotView {
    @Override
    public <T> Stream<T> getIngredients(IIngredientType<T> type) {
        return ingredients.stream().filter(type.getIngredientClass()::isInstance).<T>map(type.getIngredientClass()::cast);
    }

    @Override
    public boolean isEmpty() {
        return ingredients.isEmpty();
    }

    @Override
    public RecipeIngredientRole getRole() {
        return role;
    }
}
