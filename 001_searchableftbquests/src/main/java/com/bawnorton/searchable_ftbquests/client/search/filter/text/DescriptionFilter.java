/*
 * Supplies a quest's description lines, lower-cased with the root locale and joined, as the
 * searchable text.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.text;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.Locale;

public class DescriptionFilter extends TextFilter {
    @Override
    public String getText(Quest value) {
        // Each part gets a leading space, so lines "A" and "B" become " a b".
        return value.getDescription().stream().map(desc -> desc.getString().toLowerCase(Locale.ROOT)).reduce("", (result, part) -> result + " " + part);
    }

    @Override
    public String key() {
        return "description";
    }
}
