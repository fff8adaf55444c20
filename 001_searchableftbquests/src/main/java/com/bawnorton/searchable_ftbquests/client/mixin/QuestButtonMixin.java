/*
 * Makes quest buttons ignore the mouse while search UI state says so, and reports whether a
 * button's quest has an active highlight, with both answers coming from the search screen and
 * highlight helpers, not from fields in the button.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.client.extensions.QuestButtonExtension;
import com.bawnorton.searchable_ftbquests.client.ui.QuestHighlights;
import com.bawnorton.searchable_ftbquests.client.ui.SearchScreens;

import dev.ftb.mods.ftbquests.client.gui.quests.QuestButton;
import dev.ftb.mods.ftbquests.quest.Quest;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = QuestButton.class, remap = false)
abstract class QuestButtonMixin implements QuestButtonExtension {
    /**
     * Setting a return value on this cancellable head injection skips the original hover check, so
     * the button reports false without any hit test.
     */
    @Inject(method = "checkMouseOver", at = @At("HEAD"), cancellable = true)
    private void searchableFTBQuests$ignoreWhileSearching(final int px, final int py, final CallbackInfoReturnable<Boolean> cir) {
        // While the search screen is open, or until the mouse moves after navigating to a quest, make every quest
        // button report "not hovered".
        if (SearchScreens.isOpen() || SearchScreens.suppressHoverUntilMouseMove()) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public boolean searchableFTBQuests$wasNavigatedTo() {
        return QuestHighlights.isActive(this.searchableFTBQuests$questId());
    }

    @Unique
    private long searchableFTBQuests$questId() {
        // Falls back to -1 when the object from moveAndDeleteFocus() is not a Quest, so the
        // highlight lookup always gets some id.
        return (Object) this instanceof QuestButton button && button.moveAndDeleteFocus() instanceof Quest quest
                ? quest.getId()
                : -1L;
    }
}
