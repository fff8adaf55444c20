package com.bawnorton.searchable_ftbquests.client.search.suggestion.provider;

import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;

/**
 * Base class for suggestion providers that run on the client.
 */
public abstract class ClientSuggestionProvider implements SuggestionProvider {

    /**
     * Always synchronous: the generator calls getSuggestions directly instead of sending a server
     * request.
     */
    @Override
    public boolean isAsync() {
        return false;
    }
}
