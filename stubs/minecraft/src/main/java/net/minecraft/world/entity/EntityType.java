// Stand-in for Minecraft's EntityType: a kind of entity, named by its registry id through the lang files.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only six types, each holding nothing, whereas Minecraft's EntityType also holds a
 * factory, spawn category and size.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Entity> ZOMBIE = register("zombie");
    public static final EntityType<Entity> SKELETON = register("skeleton");
    public static final EntityType<Entity> STRAY = register("stray");
    public static final EntityType<Entity> WITHER_SKELETON = register("wither_skeleton");
    public static final EntityType<Entity> CREEPER = register("creeper");
    public static final EntityType<Entity> IRON_GOLEM = register("iron_golem");

    private static EntityType<Entity> register(String id) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), new EntityType<>());
    }

    public Component getDescription() {
        return Component.translatable(BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity"));
    }
}
