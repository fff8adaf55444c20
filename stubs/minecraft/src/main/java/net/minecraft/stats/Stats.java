// Stand-in for Minecraft's Stats: the custom stats (a few real ones), registered under their ids.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final ResourceLocation JUMP = makeCustomStat("jump");
    public static final ResourceLocation WALK_ONE_CM = makeCustomStat("walk_one_cm");
    public static final ResourceLocation PLAY_TIME = makeCustomStat("play_time");
    public static final ResourceLocation MOB_KILLS = makeCustomStat("mob_kills");
    public static final ResourceLocation DEATHS = makeCustomStat("deaths");

    private Stats() {
    }

    /**
     * Only registers the id; Minecraft's also creates the matching stat with its formatter.
     */
    private static ResourceLocation makeCustomStat(String key) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(key);
        return Registry.register(BuiltInRegistries.CUSTOM_STAT, id, id);
    }
}
