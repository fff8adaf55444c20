/*
 * Adds recipe lookup to quest reward buttons. A middle-click, a right-click by a player who cannot
 * edit, or the JEI show-recipe key over the button opens recipes for the reward's item, and the
 * tooltip gets a hint line. All three hooks share plumesftbcompat$rewardStack, which returns the
 * reward icon's item stack or null. When it returns null, the key and tooltip hooks do nothing.
 */
package com.valvilix.plumesftbcompat.mixin;

import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftbquests.FTBQuests;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.RewardButton;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbxmodcompat.ftbquests.jei.FTBQuestsJEIIntegration;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RewardButton.class, remap = false)
public abstract class RewardButtonMixin {
    @Shadow
    Reward reward;

    @Inject(method = "onClicked", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void plumesftbcompat$onClicked(MouseButton button, CallbackInfo ci) {
        // Right-click is taken over only when a client quest file exists and the player cannot
        // edit, so editors keep the original right-click. Middle-click is always taken over.
        if (button.isMiddle() || (button.isRight() && ClientQuestFile.exists() && !ClientQuestFile.INSTANCE.canEdit())) {
            ItemStack stack = plumesftbcompat$rewardStack();
            if (stack != null) {
                FTBQuests.getRecipeModHelper().showRecipes(stack);
            }
            // Cancelling at HEAD means the original onClicked never runs for these clicks, even
            // when there is no item to show.
            ci.cancel();
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void plumesftbcompat$keyPressed(Key key, CallbackInfoReturnable<Boolean> cir) {
        // The mouse-over check limits the key to the button under the cursor.
        if (((Widget) (Object) this).isMouseOver() && plumesftbcompat$isShowRecipeKey(key)) {
            ItemStack stack = plumesftbcompat$rewardStack();
            if (stack != null) {
                FTBQuests.getRecipeModHelper().showRecipes(stack);
                // Returning true marks the key as handled and skips the original keyPressed. With
                // no item, the original method runs as usual.
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "addMouseOverText", at = @At("TAIL"), remap = false, require = 0)
    private void plumesftbcompat$addHint(TooltipList list, CallbackInfo ci) {
        if (plumesftbcompat$rewardStack() != null) {
            // The hint is a translation key and is appended after the original tooltip lines.
            list.add(Component.translatable("plumes_ftb_compat.view_recipes_hint").withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    private static boolean plumesftbcompat$isShowRecipeKey(Key key) {
        // This is false while JEI's runtime is not available, so the key hook does nothing then.
        return FTBQuestsJEIIntegration.runtime != null
                && FTBQuestsJEIIntegration.runtime.getKeyMappings().getShowRecipe().isActiveAndMatches(key.getInputMapping());
    }

    private ItemStack plumesftbcompat$rewardStack() {
        if (reward == null) {
            return null;
        }

        // Only item ingredients qualify; any other kind of icon ingredient, or an empty stack,
        // gives null.
        Object ingredient = reward.getIcon().getIngredient();
        return ingredient instanceof ItemStack stack && !stack.isEmpty() ? stack : null;
    }
}
