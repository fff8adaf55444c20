/*
 * Holds an ordered list of key definitions and turns a parsed MultiVariableContext into
 * suggestions. While a value is typed, the first definition whose name equals the current key
 * supplies value suggestions. While a key is typed, it offers the names of definitions not yet
 * used that start with the typed text and pass their availability predicate.
 */
package com.bawnorton.searchable_ftbquests.suggestion.multivar;

import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;

public class MultiVariableSchema {
    private final List<KeyDef> keys;

    private MultiVariableSchema(List<KeyDef> keys) {
        this.keys = keys;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Suggestion> getSuggestions(SuggestionContext context, MultiVariableContext multiCtx, Player player) {
        List<Suggestion> suggestions = new ArrayList<>();
        ParsedVariables parsedVariables = multiCtx.getParsedVariables();

        // Value mode: only the first matching definition answers, and an unknown key gives an
        // empty list.
        if (!multiCtx.isTypingKey()) {
            String currentKey = multiCtx.getCurrentKey();
            for (KeyDef def : this.keys) {
                if (def.name().equals(currentKey)) {
                    suggestions.addAll(def.valueSuggester().getSuggestions(context, multiCtx, player));
                    break;
                }
            }
            return suggestions;
        }

        String typing = multiCtx.getCurrentKey();
        for (KeyDef def : this.keys) {
            // Keys already present are skipped so each key appears once; the prefix test is
            // case-sensitive, and an empty typed term matches every name.
            if (parsedVariables.has(def.name())) continue;
            if (!def.name().startsWith(typing)) continue;
            if (def.isAvailable().test(parsedVariables)) {
                suggestions.add(context.createMultiSuggestion(multiCtx, def.name(), false));
            }
        }

        return suggestions;
    }

    public static class Builder {
        private final List<KeyDef> keys;

        private Builder() {
            this.keys = new ArrayList<>();
        }

        /**
         * The consumer configures the key builder in place and its return value is ignored;
         * definitions are appended in call order, which sets the order of key suggestions.
         */
        public Builder add(String key, Consumer<KeyDef.Builder> builder) {
            KeyDef.Builder keyBuilder = KeyDef.builder(key);
            builder.accept(keyBuilder);
            this.keys.add(keyBuilder.build());
            return this;
        }

        public MultiVariableSchema build() {
            return new MultiVariableSchema(keys);
        }
    }
}
