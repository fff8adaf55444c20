// Stand-in for FML's ModFileInfo: one jar or class folder holding a neoforge.mods.toml.
package net.neoforged.fml.loading.moddiscovery;

import java.net.URL;
import java.util.List;

public class ModFileInfo {
    private final URL root;
    private final List<ModInfo> mods;

    public ModFileInfo(URL root, List<ModInfo> mods) {
        this.root = root;
        this.mods = mods;
    }

    public URL getRoot() {
        return root;
    }

    public List<ModInfo> getMods() {
        return mods;
    }
}
