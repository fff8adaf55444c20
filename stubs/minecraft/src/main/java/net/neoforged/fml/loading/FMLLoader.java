// Stand-in for FML's FMLLoader: the mod list the agent read, and the side (always the client).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLLoader {
    static LoadingModList loadingModList;

    public static LoadingModList getLoadingModList() {
        if (loadingModList == null) {
            try {
                loadingModList = LoadingModList.scan();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return loadingModList;
    }

    public static Dist getDist() {
        return FMLEnvironment.dist;
    }
}
