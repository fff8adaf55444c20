/*
 * Adds a search button to the quest screen's top buttons panel and keeps a reference to it, which
 * the extension interface exposes to other client code.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.client.extensions.OtherButtonsPanelTopExtension;
import com.bawnorton.searchable_ftbquests.client.ui.SearchButton;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftbquests.client.gui.quests.OtherButtonsPanel;
import dev.ftb.mods.ftbquests.client.gui.quests.OtherButtonsPanelTop;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = OtherButtonsPanelTop.class, remap = false)
abstract class OtherButtonsPanelTopMixin extends OtherButtonsPanel implements OtherButtonsPanelTopExtension {
    @Unique
    private SearchButton searchableFTBQuests$searchButton;

    protected OtherButtonsPanelTopMixin(final Panel panel) {
        super(panel);
    }

    /**
     * Wraps the isModLoaded('ftbguides') call in addWidgets only as an insertion point: the button
     * is added where that check runs, and the check's result is passed back unchanged.
     */
    @WrapOperation(method = "addWidgets", at = @At(value = "MIXINEXTRAS:EXPRESSION"))
    @Definition(id = "isModLoaded", method = "Ldev/architectury/platform/Platform;isModLoaded(Ljava/lang/String;)Z")
    @Expression("isModLoaded('ftbguides')")
    private boolean addSearchButton(final String modId, final Operation<Boolean> original) {
        // Each run of addWidgets creates a new button and replaces the stored reference.
        this.add(searchableFTBQuests$searchButton = new SearchButton(this));
        return original.call(modId);
    }

    @Override
    public SearchButton searchableFTBQuests$getSearchButton() {
        return searchableFTBQuests$searchButton;
    }
}
