// Stand-in for FML's FMLLoader: the mod list the agent read.
package net.neoforged.fml.loading;

public class FMLLoader {
    private static LoadingModList loadingModList;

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
}
