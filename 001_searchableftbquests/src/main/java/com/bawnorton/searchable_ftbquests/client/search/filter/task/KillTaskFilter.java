/*
 * Matches kill tasks by the target entity id read through a mixin accessor, first as the raw id
 * and then as the entity type's display name, both ignoring case. Tasks are collected per quest by
 * type, and suggestions come from the shared entity provider.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.KillTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.KillTask;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.apache.commons.lang3.StringUtils;

public class KillTaskFilter extends TaskFilter<KillTask> {
    @Override
    public boolean matchesTask(KillTask value, String query) {
        // Tasks that do not implement the accessor expose no entity id and never match.
        if (!(value instanceof KillTaskAccessor accessor)) {
            return false;
        }
        ResourceLocation entityId = accessor.searchableFTBQuests$entity();
        // The raw id is checked before any registry lookup, so an id match succeeds without
        // resolving the type.
        if (StringUtils.containsIgnoreCase(entityId.toString(), query)) {
            return true;
        }
        // The display-name step needs the entity type object, so it is looked up from the id; if
        // that lookup yields null, the task does not match.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(entityId);
        if (type == null) {
            return false;
        }
        Component component = FriendlyNameExtractors.ENTITY_TYPE.extract(entityId, type);
        return StringUtils.containsIgnoreCase(component.getString(), query);
    }

    @Override
    public List<KillTask> extractElements(Quest quest) {
        return extractTasks(quest, KillTask.class);
    }

    @Override
    public String key() {
        return "kill";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.ENTITY;
    }
}
