// Stand-in for FML's LoadingModList: every META-INF/neoforge.mods.toml found on the class path.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class LoadingModList {
    private final List<ModFileInfo> files = new ArrayList<>();
    private final List<String> mixinConfigs = new ArrayList<>();

    static LoadingModList scan() throws IOException {
        LoadingModList list = new LoadingModList();
        Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        for (URL url : Collections.list(tomls)) {
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
            String root = url.toString().substring(0, url.toString().length() - "META-INF/neoforge.mods.toml".length());
            List<ModInfo> mods = new ArrayList<>();
            for (Config mod : toml.<List<Config>>getOrElse("mods", List.of())) {
                // Versions are taken as written, with 1.0 when absent, unlike FML, which replaces
                // ${file.jarVersion} with the jar's manifest version.
                mods.add(new ModInfo(mod.get("modId"), String.valueOf(mod.<Object>getOrElse("version", "1.0"))));
            }
            for (Config mixin : toml.<List<Config>>getOrElse("mixins", List.of())) {
                list.mixinConfigs.add(mixin.get("config"));
            }
            list.files.add(new ModFileInfo(new URL(root), mods));
        }
        return list;
    }

    public List<ModFileInfo> getModFiles() {
        return files;
    }

    public List<String> getMixinConfigs() {
        return mixinConfigs;
    }

    public ModFileInfo getModFileById(String modId) {
        return files.stream().filter(f -> f.getMods().stream().anyMatch(m -> m.getModId().equals(modId))).findFirst().orElse(null);
    }

    public List<ModInfo> getMods() {
        return files.stream().flatMap(f -> f.getMods().stream()).toList();
    }
}
