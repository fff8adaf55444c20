// Stand-in for FTB XMod Compat's JEI integration for FTB Quests: keeps JEI's runtime and opens recipes through it.
package dev.ftb.mods.ftbxmodcompat.ftbquests.jei;

import dev.ftb.mods.ftbquests.FTBQuests;

import mezz.jei.api.runtime.IJeiRuntime;

public class FTBQuestsJEIIntegration {
    public static IJeiRuntime runtime;

    /** JEI calls this on its plugins once its runtime is up. */
    public static void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
        FTBQuests.setRecipeModHelper(stack -> jeiRuntime.getRecipesGui().show(stack));
    }
}
