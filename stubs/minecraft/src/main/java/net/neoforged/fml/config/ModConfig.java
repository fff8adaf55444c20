// Stand-in for FML's ModConfig: one registered config and the file config/<modid>-<type>.toml it lives in.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.neoforged.fml.ModContainer;

import java.nio.file.Files;
import java.nio.file.Path;

public class ModConfig {
    public enum Type {
        COMMON;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public String getFileName() {
        return container.getModId() + "-" + type.extension() + ".toml";
    }

    /** Reads the file (written with the spec's defaults when absent) into the spec. */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(getFileName())).sync().preserveInsertionOrder().build();
        file.load();
        if (spec.correct(file)) {
            file.save();
        }
        file.close();
    }
}
