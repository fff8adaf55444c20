/*
 * Holds a parsed search string: the filter predicates to apply, the normalised free text, and a
 * flag that is set when a filter key matched no filter.
 */
package com.bawnorton.searchable_ftbquests.client.search.query;

import java.util.ArrayList;
import java.util.List;

public class ParsedQuery {
    private final List<FilterPredicate<?>> filters;
    private String fuzzyText;
    private boolean invalid;

    public ParsedQuery() {
        this.filters = new ArrayList<>();
        this.fuzzyText = "";
        this.invalid = false;
    }

    public void addFilter(FilterPredicate<?> filter) {
        filters.add(filter);
    }

    public String getFuzzyText() {
        return fuzzyText;
    }

    public void setFuzzyText(String fuzzyText) {
        // Trims and lower-cases with the default locale, so "  Iron " becomes "iron"; null input
        // throws.
        this.fuzzyText = fuzzyText.trim().toLowerCase();
    }

    public List<FilterPredicate<?>> getFilters() {
        // Returns the live list, so changes made by a caller affect this query, including cached
        // ones.
        return filters;
    }

    public boolean hasFilters() {
        return !filters.isEmpty();
    }

    public void markInvalid() {
        this.invalid = true;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
