/*
 * Matches location tasks against a multi-variable query: the query is parsed into key/value pairs,
 * and a task matches only when every pair agrees with the dimension and coordinates read through a
 * mixin accessor. Keys may be given in English or Chinese for the dimension.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.LocationTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.ParsedVariables;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.LocationTask;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class LocationTaskFilter extends TaskFilter<LocationTask> {
    @Override
    public boolean matchesTask(LocationTask value, String query) {
        if (!(value instanceof LocationTaskAccessor accessor)) {
            return false;
        }
        ParsedVariables vars = parseMultiVariableQuery(query);
        // A query that parseMultiVariableQuery cannot parse yields null and matches no task.
        if (vars == null) {
            return false;
        }

        ResourceKey<Level> dimension = accessor.searchableFTBQuests$dimension();
        int x = accessor.searchableFTBQuests$x();
        int y = accessor.searchableFTBQuests$y();
        int z = accessor.searchableFTBQuests$z();

        // Pairs are checked in order and the first one that fails ends the search.
        for (ParsedVariables.Variable variable : vars) {
            String val = variable.value();
            boolean matched = switch (variable.key()) {
                // A dimension value of "any" or "任意" matches every task; otherwise the value must
                // parse to exactly the task's dimension location, so "nether" alone does not match
                // "minecraft:the_nether".
                case "dimension", "维度" ->
                        "any".equals(val) || "任意".equals(val) || dimension.location().equals(ResourceLocation.tryParse(val));
                // Each coordinate needs exact equality: matchInt gets the raw value and a
                // predicate that compares the parsed number with the task's coordinate.
                case "x" -> matchInt(val, v -> v == x);
                case "y" -> matchInt(val, v -> v == y);
                case "z" -> matchInt(val, v -> v == z);
                // An unknown key fails the whole query rather than being ignored.
                default -> false;
            };
            if (!matched) {
                return false;
            }
        }
        // Reached when all pairs matched, which also covers a parsed query holding no pairs.
        return true;
    }

    @Override
    public List<LocationTask> extractElements(Quest quest) {
        return extractTasks(quest, LocationTask.class);
    }

    @Override
    public String key() {
        return "location";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.LOCATION;
    }
}
