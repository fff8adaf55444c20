/*
 * Describes one key of comma-separated key=value input: its name, a predicate over the variables
 * already parsed that decides whether the key may be offered, and a ValueSuggester for its value.
 * The builder starts with an always-true predicate and an empty suggester, so either setter may be
 * skipped.
 */
package com.bawnorton.searchable_ftbquests.suggestion.multivar;

import java.util.List;
import java.util.function.Predicate;

public record KeyDef(String name, Predicate<ParsedVariables> isAvailable, ValueSuggester valueSuggester) {
    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static class Builder {
        private final String name;
        private Predicate<ParsedVariables> isAvailable;
        private ValueSuggester valueSuggester;

        private Builder(String name) {
            this.name = name;
            this.isAvailable = v -> true;
            this.valueSuggester = (ctx, multiCtx, player) -> List.of();
        }

        public Builder isAvailable(Predicate<ParsedVariables> isAvailable) {
            this.isAvailable = isAvailable;
            return this;
        }

        public Builder valueSuggester(ValueSuggester valueSuggester) {
            this.valueSuggester = valueSuggester;
            return this;
        }

        /**
         * Each call makes a new record from the builder's current fields, so setters called
         * afterwards leave records already built unchanged.
         */
        public KeyDef build() {
            return new KeyDef(name, isAvailable, valueSuggester);
        }
    }
}
