// Stand-in for Minecraft's ServerAdvancementManager: the advancements the server has loaded, by id.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServerAdvancementManager {
    final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }
}
