/*
 * Collects ready-made name extractors per registry kind. Item, block, entity type and fluid ask
 * the element for its name. When the element is null they fall back to the id's translation key,
 * then to a per-kind unknown text when the id is also null. The rest use only the id's translation
 * key and ignore the element.
 */
package com.bawnorton.searchable_ftbquests.suggestion;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class FriendlyNameExtractors {
    /**
     * Returns an empty component for any input, including a null id and element.
     */
    public static final FriendlyNameExtractor<?> NONE = (id, element) -> CommonComponents.EMPTY;
    public static final FriendlyNameExtractor<Item> ITEM = FriendlyNameExtractor.defaulted(
            (id, item) -> item.getDescription(),
            FriendlyNameExtractor.langKey("item"),
            Component.translatable("item.searchable_ftbquests.unknown")
    );
    public static final FriendlyNameExtractor<Block> BLOCK = FriendlyNameExtractor.defaulted(
            (id, block) -> block.getName(),
            FriendlyNameExtractor.langKey("block"),
            Component.translatable("block.searchable_ftbquests.unknown")
    );
    public static final FriendlyNameExtractor<EntityType<?>> ENTITY_TYPE = FriendlyNameExtractor.defaulted(
            (id, type) -> type.getDescription(),
            FriendlyNameExtractor.langKey("entity"),
            Component.translatable("entity.searchable_ftbquests.unknown")
    );
    /**
     * A fluid is named by the block its default state converts to, so it shows the name of its
     * placed block.
     */
    public static final FriendlyNameExtractor<Fluid> FLUID = FriendlyNameExtractor.defaulted(
            (id, fluid) -> fluid.defaultFluidState().createLegacyBlock().getBlock().getName(),
            FriendlyNameExtractor.langKey("fluid"),
            Component.translatable("fluid.searchable_ftbquests.unknown")
    );
    /**
     * These never read the element, so a null element is fine; a null id gives an empty component.
     */
    public static final FriendlyNameExtractor<Biome> BIOME = FriendlyNameExtractor.langKey("biome");
    public static final FriendlyNameExtractor<ResourceLocation> STAT = FriendlyNameExtractor.langKey("stat");
    public static final FriendlyNameExtractor<TagKey<?>> TAG = FriendlyNameExtractor.langKey("tag");
    public static final FriendlyNameExtractor<?> DIMENSION = FriendlyNameExtractor.langKey("dimension");
}
