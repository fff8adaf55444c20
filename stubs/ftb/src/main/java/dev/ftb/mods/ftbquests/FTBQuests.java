// Stand-in for FTB Quests' mod class: the recipe mod helper, and (on the client) its sidebar button.
package dev.ftb.mods.ftbquests;

import dev.ftb.mods.ftblibrary.sidebar.SidebarButtonManager;
import dev.ftb.mods.ftbquests.integration.RecipeModHelper;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod("ftbquests")
public class FTBQuests {
    /** Without a recipe mod there is nothing to show. */
    private static RecipeModHelper recipeModHelper = stack -> {
    };

    public FTBQuests(IEventBus modBus, Dist dist) {
        if (dist.isClient()) {
            modBus.addListener((FMLClientSetupEvent event) -> SidebarButtonManager.INSTANCE
                    .createButton(ResourceLocation.fromNamespaceAndPath("ftbquests", "quests")));
        }
    }

    public static RecipeModHelper getRecipeModHelper() {
        return recipeModHelper;
    }

    public static void setRecipeModHelper(RecipeModHelper helper) {
        recipeModHelper = helper;
    }
}
