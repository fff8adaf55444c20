// Stand-in for Architectury's Platform: whether a mod is loaded.
package dev.architectury.platform;

import net.neoforged.fml.ModList;

public final class Platform {
    private Platform() {
    }

    public static boolean isModLoaded(String id) {
        return ModList.get().isLoaded(id);
    }
}
