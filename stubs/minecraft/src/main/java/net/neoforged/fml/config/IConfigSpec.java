// Stand-in for FML's IConfigSpec: a config's shape, filled from its file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    /** Fills the file's values in, putting defaults where a value is missing or invalid; true when it changed the file. */
    boolean correct(CommentedConfig config);
}
