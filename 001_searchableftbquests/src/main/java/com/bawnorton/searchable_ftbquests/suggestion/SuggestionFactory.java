/*
 * Abstracts turning a value and a name into a Suggestion. forMultiContext binds the context, the
 * multi-value context and the new-key flag, so callers pass only those two.
 */
package com.bawnorton.searchable_ftbquests.suggestion;

import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableContext;

import net.minecraft.network.chat.Component;

public interface SuggestionFactory {
    static SuggestionFactory forMultiContext(SuggestionContext ctx, MultiVariableContext multiCtx, boolean startNextKey) {
        return ((suggestedValue, friendlyName) -> ctx.createMultiSuggestion(multiCtx, suggestedValue, friendlyName, startNextKey));
    }

    Suggestion create(String suggestedValue, Component friendlyName);
}
