package com.bawnorton.searchable_ftbquests.client.search.filter;

import com.bawnorton.searchable_ftbquests.suggestion.multivar.ParsedVariables;

import java.util.function.IntPredicate;

public abstract class AbstractFilter<T> implements Filter<T> {
    /**
     * Reads "k=v, k=v" into variables, in order. Empty terms, such as the one a trailing ", "
     * leaves, are skipped. Null when a term has no '=' or no key.
     */
    protected ParsedVariables parseMultiVariableQuery(String query) {
        ParsedVariables.Builder builder = ParsedVariables.builder();
        for (String term : query.split(",")) {
            if (term.isBlank()) continue;
            String[] kv = term.split("=", 2);
            if (kv.length != 2 || kv[0].isBlank()) return null;
            builder.add(kv[0].trim(), kv[1].trim());
        }
        return builder.build();
    }

    /**
     * False when the value is not a whole number.
     */
    protected boolean matchInt(String value, IntPredicate test) {
        try {
            return test.test(Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
