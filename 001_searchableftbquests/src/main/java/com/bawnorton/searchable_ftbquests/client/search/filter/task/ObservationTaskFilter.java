/*
 * Matches observation tasks against a multi-variable query of type, id and tag pairs. The task is
 * first wrapped in an extension to read its observe type and observed target; the type name is
 * lowercased and mapped to a mirror enum, and the target is lowercased and, for tag types, given a
 * leading "#". Every parsed pair must then match, with ids and tags tried first as raw substrings
 * and then against the block, entity type or tag display name.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.extensions.ObservationTaskExtension;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.ParsedVariables;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.ObservationTask;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public class ObservationTaskFilter extends TaskFilter<ObservationTask> {
    @Override
    public boolean matchesTask(ObservationTask value, String query) {
        // An empty result from wrap means the task has no extension view, and it is rejected.
        Optional<ObservationTaskExtension> optional = ObservationTaskExtension.wrap(value);
        if (optional.isEmpty()) {
            return false;
        }
        ObservationTaskExtension observationTask = optional.orElseThrow();
        // A task with no observe type never matches.
        ObservationTaskExtension.ObserveTypeExtension observeTypeExtension = observationTask.getObserveType().orElse(null);
        if(observeTypeExtension == null) {
            return false;
        }

        // The query is parsed only once the task has a usable observe type; an unparsable query
        // yields null and matches nothing.
        ParsedVariables vars = parseMultiVariableQuery(query);
        if (vars == null) {
            return false;
        }

        String typeName = observeTypeExtension.getName().toLowerCase(Locale.ROOT);
        // The lowercased name is both what "type" pairs are compared with and the key for the
        // mirror enum; a name fromKey does not know rejects the task.
        ObservationTaskExtension.ObserveTypeMirror type = ObservationTaskExtension.ObserveTypeMirror.fromKey(typeName);
        if (type == null) {
            return false;
        }
        String toObserve = observationTask.getToObserve().toLowerCase(Locale.ROOT);
        boolean isTag = type.isTag();
        // Tag targets are made to start with "#" so the later substring(1) strips exactly the
        // marker; for example "c:ores" becomes "#c:ores".
        if (isTag && !toObserve.startsWith("#")) {
            toObserve = "#%s".formatted(toObserve);
        }

        for (ParsedVariables.Variable variable : vars) {
            String val = variable.value();
            boolean matched = switch (variable.key()) {
                // Type values are compared exactly against the lowercased name, so a value with
                // uppercase letters never matches.
                case "type", "类型" -> typeName.equals(val);
                case "id", "编号" -> {
                    // An id pair cannot match a tag-type task, just as a tag pair below cannot
                    // match a non-tag task.
                    if (isTag) {
                        yield false;
                    }
                    // Unlike the other task filters, these substring checks keep case: the target
                    // is lowercased but the query value is not.
                    if(toObserve.contains(val)) {
                        yield true;
                    }

                    yield switch (type) {
                        // Only block-like and entity types fall back to a display name; other
                        // non-tag types match only on the raw substring.
                        case BLOCK, BLOCK_STATE, BLOCK_ENTITY -> {
                            ResourceLocation blockId = ResourceLocation.tryParse(toObserve);
                            if (blockId == null) {
                                yield false;
                            }
                            // The registry result is handed to the block name extractor together
                            // with its id.
                            Block block = BuiltInRegistries.BLOCK.get(blockId);
                            Component component = FriendlyNameExtractors.BLOCK.extract(blockId, block);
                            yield component.getString().contains(val);
                        }
                        case ENTITY_TYPE -> {
                            ResourceLocation entityTypeId = ResourceLocation.tryParse(toObserve);
                            if (entityTypeId == null) {
                                yield false;
                            }
                            EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.get(entityTypeId);
                            // The entity type from the registry is handed to the extractor
                            // together with its id.
                            Component component = FriendlyNameExtractors.ENTITY_TYPE.extract(entityTypeId, entityType);
                            yield component.getString().contains(val);
                        }
                        default -> false;
                    };
                }
                case "tag", "标签" -> {
                    if (!isTag) {
                        yield false;
                    }
                    if(toObserve.contains(val)) {
                        yield true;
                    }
                    // Dropping the leading "#" leaves the tag location that the tag name extractor
                    // receives, with no registry object.
                    String tagId = toObserve.substring(1);
                    Component component = FriendlyNameExtractors.TAG.extract(ResourceLocation.tryParse(tagId), null);
                    yield component.getString().contains(val);
                }
                default -> false;
            };
            // Any failing pair, including one with an unknown key, rejects the task at once.
            if (!matched) {
                return false;
            }
        }
        // Reached when every pair matched, which includes a parsed query with no pairs.
        return true;
    }

    @Override
    public List<ObservationTask> extractElements(Quest quest) {
        return extractTasks(quest, ObservationTask.class);
    }

    @Override
    public String key() {
        return "observation";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.OBSERVATION;
    }
}
