/*
 * Base class for filters whose elements are one task type from a quest: subclasses pick their
 * class through extractTasks and supply matchesTask, while matches handles the empty query itself.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.client.search.filter.AbstractFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.FilterType;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.List;

public abstract class TaskFilter<T extends Task> extends AbstractFilter<T> {
    @Override
    public FilterType getType() {
        return FilterType.TASK;
    }

    /**
     * Keeps the quest's order; Stream.toList gives an unmodifiable list.
     */
    protected List<T> extractTasks(Quest quest, Class<T> taskClass) {
        return quest.getTasks().stream()
                .filter(taskClass::isInstance)
                .map(taskClass::cast)
                .toList();
    }

    @Override
    public boolean matches(T value, String query) {
        // An empty query accepts every task, so matchesTask is never given "".
        if (query.isEmpty()) {
            return true;
        }
        return matchesTask(value, query);
    }

    protected abstract boolean matchesTask(T task, String query);
}
