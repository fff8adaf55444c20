// Stand-in for Minecraft's ServerAdvancementManager: the advancements the server has loaded from the data pack.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.data.registries.VanillaRegistries;

import java.util.Collection;
import java.util.List;

public class ServerAdvancementManager {
    private final List<AdvancementHolder> advancements = VanillaRegistries.advancements();

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements;
    }
}
