/*
 * Callback a key definition uses to produce suggestions for its value, given the general
 * suggestion context, the parsed multi-variable input and the requesting player.
 */
package com.bawnorton.searchable_ftbquests.suggestion.multivar;

import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public interface ValueSuggester {
    List<Suggestion> getSuggestions(SuggestionContext ctx, MultiVariableContext multiCtx, Player player);
}
