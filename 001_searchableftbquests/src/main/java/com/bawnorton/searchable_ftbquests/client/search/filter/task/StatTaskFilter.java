/*
 * Decides whether a stat task fits a query made of several key/value variables, and every variable
 * must hold for the task to match. The stat id and target value are read through a mixin accessor.
 * Each variable is then checked in turn, and the first one that fails ends the check with false.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.StatTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.ParsedVariables;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.StatTask;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class StatTaskFilter extends TaskFilter<StatTask> {
    @Override
    public boolean matchesTask(StatTask task, String query) {
        if (!(task instanceof StatTaskAccessor accessor)) return false;

        ParsedVariables parsed = parseMultiVariableQuery(query);
        // When the query does not parse into variables, no stat task can match.
        if (parsed == null) return false;

        ResourceLocation statId = accessor.searchableFTBQuests$stat();
        int statValue = accessor.searchableFTBQuests$value();

        for (ParsedVariables.Variable variable : parsed) {
            String val = variable.value();
            // Keys are accepted in English or Chinese; any other key counts as a failure, so one
            // unknown key makes every stat task fail.
            boolean matched = switch (variable.key()) {
                case "type", "类型" -> {
                    // An exact id match short-circuits; otherwise the stat's friendly name is
                    // compared ignoring case.
                    if (statId.toString().equals(val)) {
                        yield true;
                    }
                    ResourceLocation stat = BuiltInRegistries.CUSTOM_STAT.get(statId);
                    yield FriendlyNameExtractors.STAT.extract(statId, stat).getString().equalsIgnoreCase(val);
                }
                case "value", "值" -> matchInt(val, v -> v == statValue);
                default -> false;
            };
            if (!matched) return false;
        }

        // Every variable held; a parse that yields no variables also reaches here and matches.
        return true;
    }

    @Override
    public List<StatTask> extractElements(Quest quest) {
        return extractTasks(quest, StatTask.class);
    }

    @Override
    public String key() {
        return "stat";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.STAT;
    }
}
