/*
 * Base for server-side providers whose value is a list of key=value pairs. Each request parses the
 * context into a MultiVariableContext and hands it to the subclass's schema, so subclasses only
 * define keys and value suggesters.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableSchema;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public abstract class MultiVariableServerSuggestionProvider extends ServerSuggestionProvider {
    protected abstract MultiVariableSchema getSchema();

    @Override
    public List<Suggestion> getSuggestions(SuggestionContext context, Player player) {
        return getSchema().getSuggestions(context, context.createMultiVariableContext(), player);
    }
}
