// Stand-in for Minecraft's ServerAdvancementManager: the advancements the server has loaded from the data pack, by id.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        VanillaRegistries.advancements().forEach(advancement -> advancements.put(advancement.id(), advancement));
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }
}
