/*
 * Keeps the registered search filters and resolves the key parts of a query "[type/key:value]"
 * against them. init() builds the list that every lookup reads, so before it runs the filter
 * lookups find nothing. A key or type matches either its English key or its Chinese alias, and
 * where several filters would fit, the earliest in registration order wins. The completion and
 * display helpers let a partly typed key be finished and shown in whichever language the user
 * started typing.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter;

import com.bawnorton.searchable_ftbquests.client.search.filter.state.CompletedFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.state.HasDependenciesFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.state.IsOptionalFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.AdvancementTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.BiomeTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.CheckmarkTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.DimensionTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.FluidTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.ForgeEnergyTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.ItemTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.KillTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.LocationTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.ObservationTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.StageTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.StatTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.StructureTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.task.XPTaskFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.text.DescriptionFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.text.SubtitleFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.text.TitleFilter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;

/**
 * The registered filters, looked up by type and by key. Every key also answers to its Chinese
 * alias.
 */
public final class Filters {
    /**
     * Replaced as a whole by init() and never changed in place. The field is volatile, so a search
     * on another thread sees the finished list.
     */
    private static volatile List<Filter<?>> filters = List.of();
    /**
     * Maps a filter key to its alias. A filter whose key is missing here gets its own key as its
     * alias (see alias()).
     */
    private static final Map<String, String> ALIASES = Map.ofEntries(
            Map.entry("completed", "已完成"), Map.entry("has_dependencies", "有前置"), Map.entry("optional", "可选"),
            Map.entry("title", "标题"), Map.entry("subtitle", "副标题"), Map.entry("description", "描述"),
            Map.entry("item", "物品"), Map.entry("fluid", "流体"), Map.entry("kill", "击杀"),
            Map.entry("dimension", "维度"), Map.entry("biome", "生物群系"), Map.entry("advancement", "进度"),
            Map.entry("structure", "结构"), Map.entry("stage", "阶段"), Map.entry("xp", "经验"),
            Map.entry("forge_energy", "能量"), Map.entry("checkmark", "勾选"), Map.entry("location", "位置"),
            Map.entry("stat", "统计"), Map.entry("observation", "观察"));

    private Filters() {
    }

    /**
     * Registers the filters, in the order a bare key is resolved in.
     */
    public static void init() {
        // getFirstFilter returns the first filter in this list whose key or alias fits, so this
        // order settles which filter a bare key such as "[title:…]" picks if keys were ever
        // shared.
        filters = List.of(
                new CompletedFilter(), new HasDependenciesFilter(), new IsOptionalFilter(),
                new TitleFilter(), new SubtitleFilter(), new DescriptionFilter(),
                new ItemTaskFilter(), new FluidTaskFilter(), new KillTaskFilter(), new DimensionTaskFilter(),
                new BiomeTaskFilter(), new AdvancementTaskFilter(), new StructureTaskFilter(), new StageTaskFilter(),
                new XPTaskFilter(), new ForgeEnergyTaskFilter(), new CheckmarkTaskFilter(), new LocationTaskFilter(),
                new StatTaskFilter(), new ObservationTaskFilter());
    }

    public static List<FilterType> getFilterTypes(String typeKey) {
        // An exact, case-sensitive comparison. The three keys and three aliases are six different
        // strings, so the list holds one type or none.
        return Arrays.stream(FilterType.values()).filter(type -> type.key().equals(typeKey) || type.alias().equals(typeKey)).toList();
    }

    public static Optional<Filter<?>> getFilter(FilterType type, String filterKey) {
        // Empty when no filter of that type has the key. For example "[quest/title:…]" finds
        // nothing, because the title filter is not of type STATE.
        return filters.stream().filter(filter -> filter.getType() == type && isKey(filter, filterKey)).findFirst();
    }

    public static Optional<Filter<?>> getFirstFilter(String key) {
        // Ignores the type, so a key written without a type prefix goes to the earliest registered
        // filter that answers to it.
        return filters.stream().filter(filter -> isKey(filter, key)).findFirst();
    }

    /**
     * The types whose key or alias starts with what was typed; all of them for "".
     */
    public static List<FilterType> getPossibleFilterTypes(String partial) {
        // Every string starts with "", so an empty partial keeps all three types.
        return Arrays.stream(FilterType.values()).filter(type -> completes(type.key(), type.alias(), partial)).toList();
    }

    public static List<Filter<?>> getPossibleFilters(FilterType type, String partial) {
        // Completions of a key within one type, in registration order.
        return filters.stream().filter(filter -> filter.getType() == type && completes(filter.key(), alias(filter), partial)).toList();
    }

    /**
     * The alias when the typed text leads to it and not to the key, otherwise the key.
     */
    public static String displayTypeKey(FilterType type, String typed) {
        // For example, typing "任" gives "任务", because the alias starts with it and "quest" does
        // not. Typing "q" or "" gives "quest".
        return display(type.key(), type.alias(), typed);
    }

    public static String displayFilterKey(Filter<?> filter, String typed) {
        return display(filter.key(), alias(filter), typed);
    }

    /**
     * The type a Chinese type alias stands for, or null.
     */
    public static FilterType resolveTypeAlias(String typePrefix) {
        return Arrays.stream(FilterType.values()).filter(type -> type.alias().equals(typePrefix)).findFirst().orElse(null);
    }

    /**
     * True while the game language is a Chinese one, such as zh_cn.
     */
    public static boolean preferChinese() {
        // Needs the client instance; the selected code is a language code such as "zh_cn" or
        // "zh_tw".
        return Minecraft.getInstance().getLanguageManager().getSelected().startsWith("zh");
    }

    private static String alias(Filter<?> filter) {
        return ALIASES.getOrDefault(filter.key(), filter.key());
    }

    private static boolean isKey(Filter<?> filter, String key) {
        // Both comparisons are exact, so a key in the wrong case does not match.
        return filter.key().equals(key) || alias(filter).equals(key);
    }

    private static boolean completes(String key, String alias, String partial) {
        // Only the text compared with the key is lowercased (with Locale.ROOT), so "ITEM"
        // completes "item". The alias is compared exactly as typed.
        return key.startsWith(partial.toLowerCase(Locale.ROOT)) || alias.startsWith(partial);
    }

    private static String display(String key, String alias, String typed) {
        // The alias is shown only when the text is not empty, leads to the alias and does not lead
        // to the key. Otherwise the key is shown, so a tie goes to the English key.
        return !typed.isEmpty() && alias.startsWith(typed) && !key.startsWith(typed.toLowerCase(Locale.ROOT)) ? alias : key;
    }
}
