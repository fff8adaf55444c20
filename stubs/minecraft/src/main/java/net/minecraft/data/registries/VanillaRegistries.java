// Stand-in for the vanilla data pack as the server loads it (the content of Minecraft's VanillaRegistries and data
// files): the data-driven registries (biomes, structures), the tags of every registry and the advancements, a few
// real entries each.
package net.minecraft.data.registries;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

public final class VanillaRegistries {
    private VanillaRegistries() {
    }

    /** The data-driven registries by key; binds the tags of these and of the built-in registries. */
    public static Map<ResourceKey<?>, Registry<?>> load() {
        Registry<Biome> biomes = registry(Biome::new, "plains", "forest", "birch_forest", "desert", "nether_wastes", "the_end");
        Registry<Structure> structures = registry(() -> new Structure() { }, "village_plains", "village_desert",
                "fortress", "stronghold", "ancient_city");
        bindTags(biomes, Registries.BIOME, "is_forest forest birch_forest", "is_overworld plains forest birch_forest desert",
                "is_nether nether_wastes");
        bindTags(structures, Registries.STRUCTURE, "village village_plains village_desert", "eye_of_ender_located stronghold");
        bindTags(BuiltInRegistries.BLOCK, Registries.BLOCK, "iron_ores iron_ore deepslate_iron_ore", "logs oak_log");
        bindTags(BuiltInRegistries.ENTITY_TYPE, Registries.ENTITY_TYPE, "skeletons skeleton stray wither_skeleton",
                "undead zombie skeleton stray wither_skeleton");
        return Map.of(Registries.BIOME, biomes, Registries.STRUCTURE, structures);
    }

    /** The advancements; a recipe's unlocking advancement has no display. */
    public static List<AdvancementHolder> advancements() {
        return Stream.of("story/root", "story/mine_stone", "story/upgrade_tools", "story/smelt_iron", "story/iron_tools",
                        "nether/root", "adventure/kill_a_mob", "recipes/misc/iron_ingot_from_nuggets", "recipes/tools/iron_pickaxe")
                .map(path -> new AdvancementHolder(ResourceLocation.withDefaultNamespace(path), new Advancement(path.startsWith("recipes/")
                        ? Optional.empty()
                        : Optional.of(new DisplayInfo(Component.translatable("advancements." + path.replace('/', '.') + ".title"))))))
                .toList();
    }

    private static <T> Registry<T> registry(Supplier<T> factory, String... ids) {
        Registry<T> registry = new Registry<>();
        for (String id : ids) Registry.register(registry, ResourceLocation.withDefaultNamespace(id), factory.get());
        return registry;
    }

    /** Each tag is written "name member member...", as a tag file lists its entries. */
    private static <T> void bindTags(Registry<T> registry, ResourceKey<? extends Registry<T>> key, String... tags) {
        Map<TagKey<T>, List<T>> bound = new LinkedHashMap<>();
        for (String tag : tags) {
            String[] ids = tag.split(" ");
            bound.put(TagKey.create(key, ResourceLocation.withDefaultNamespace(ids[0])), Arrays.stream(ids, 1, ids.length)
                    .map(id -> Objects.requireNonNull(registry.get(ResourceLocation.withDefaultNamespace(id)), id)).toList());
        }
        registry.bindTags(bound);
    }
}
