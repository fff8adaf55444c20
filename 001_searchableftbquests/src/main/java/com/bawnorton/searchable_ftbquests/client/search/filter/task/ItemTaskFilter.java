/*
 * Matches item tasks by the item of the task's stack: its registry id is tested first, then its
 * display name, each for containing the query, ignoring case.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.apache.commons.lang3.StringUtils;

public class ItemTaskFilter extends TaskFilter<ItemTask> {
    @Override
    public boolean matchesTask(ItemTask value, String query) {
        // Only the item type is used; stack count and other stack data play no part in matching.
        Item item = value.getItemStack().getItem();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if(id == null) {
            return false;
        }
        // For example, "iron" matches "minecraft:iron_ingot" here without the name lookup.
        if(StringUtils.containsIgnoreCase(id.toString(), query)) {
            return true;
        }
        // Both the id and the item are given to the name extractor for the display name.
        Component component = FriendlyNameExtractors.ITEM.extract(id, item);
        return StringUtils.containsIgnoreCase(component.getString(), query);
    }

    @Override
    public List<ItemTask> extractElements(Quest quest) {
        return extractTasks(quest, ItemTask.class);
    }

    @Override
    public String key() {
        return "item";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.ITEM;
    }
}
