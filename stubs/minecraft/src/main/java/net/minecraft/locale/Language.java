// Stand-in for Minecraft's Language: the English texts of every assets/<namespace>/lang/en_us.json on the
// class path (the game's and each loaded mod's namespace).
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * Loads, on first call, minecraft's and each loading mod's en_us.json, with later files
     * winning on shared keys; Minecraft's default instance holds only the game's texts until the
     * client injects one.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            Set<String> namespaces = new LinkedHashSet<>(Set.of("minecraft"));
            FMLLoader.getLoadingModList().getMods().stream().map(ModInfo::getModId).forEach(namespaces::add);
            try {
                for (String namespace : namespaces) {
                    for (URL url : Collections.list(ClassLoader.getSystemResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            instance.table.putAll(new Gson().<Map<String, String>>fromJson(in, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
