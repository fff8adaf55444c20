/*
 * Contract for a suggestion source: it produces suggestions for a context and player, exposes the
 * id used to look it up, and reports whether it runs asynchronously.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface SuggestionProvider {
    List<Suggestion> getSuggestions(SuggestionContext ctx, Player player);

    ResourceLocation getId();

    boolean isAsync();
}
