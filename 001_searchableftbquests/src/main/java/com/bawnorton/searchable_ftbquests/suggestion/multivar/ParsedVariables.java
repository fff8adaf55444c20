/*
 * Stores parsed key=value pairs in insertion order, wrapping each as a Variable record, and offers
 * lookup by key and ordered iteration. The builder collects raw strings, and build copies them
 * into a fresh map, so later builder additions never reach an instance already built.
 */
package com.bawnorton.searchable_ftbquests.suggestion.multivar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ParsedVariables implements Iterable<ParsedVariables.Variable> {
    private final Map<String, Variable> variables;

    private ParsedVariables(Map<String, String> variables) {
        this.variables = new LinkedHashMap<>();
        variables.forEach((k, v) -> this.variables.put(k, new Variable(k, v)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    @NotNull
    public Iterator<Variable> iterator() {
        return variables.values().iterator();
    }

    public Optional<String> get(String key) {
        // A missing key gives an empty Optional rather than null.
        return Optional.ofNullable(variables.get(key)).map(Variable::value);
    }

    public boolean has(String key) {
        return variables.containsKey(key);
    }

    /**
     * Returns the live key view of the internal map, not a copy.
     */
    public Set<String> keys() {
        return variables.keySet();
    }

    public static class Builder {
        private final Map<String, String> variables;

        private Builder() {
            this.variables = new LinkedHashMap<>();
        }

        public Builder add(String key, String value) {
            variables.put(key, value);
            return this;
        }

        public ParsedVariables build() {
            return new ParsedVariables(variables);
        }
    }

    public record Variable(String key, String value) {}
}
