/*
 * Decides at mixin load time which of this mod's mixins are applied, based on the loading mod
 * list. onLoad runs first and records whether ftbxmodcompat and ftbquests are present, and whether
 * the ftbquests version is at least 2101.1.36. shouldApplyMixin then checks each mixin by
 * class-name suffix. The sidebar accessor needs ftblibrary and the quest-data mixins need
 * ftbquests. The chapter panel mixin needs the version check, and any other mixin needs
 * ftbxmodcompat. The remaining interface methods return null or do nothing.
 */
package com.valvilix.plumesftbcompat.mixin;

import com.valvilix.plumesftbcompat.PlumesFTBCompat;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinPlugin implements IMixinConfigPlugin {
    /**
     * These flags are only meaningful after onLoad, which Mixin calls before shouldApplyMixin.
     */
    private boolean xmodCompatLoaded = false;
    private boolean ftbQuestsLoaded = false;
    private boolean ftbQuestsChapterPanelCompat = false;

    @Override
    public void onLoad(String mixinPackage) {
        xmodCompatLoaded = FMLLoader.getLoadingModList().getModFileById("ftbxmodcompat") != null;
        ftbQuestsLoaded = FMLLoader.getLoadingModList().getModFileById("ftbquests") != null;
        // If ftbquests is not listed, the version is the empty string, and the chapter panel mixin
        // is skipped.
        String ftbQuestsVersion = FMLLoader.getLoadingModList().getMods().stream()
                .filter(m -> m.getModId().equals("ftbquests"))
                .findFirst()
                .map(m -> m.getVersion().toString())
                .orElse("");
        ftbQuestsChapterPanelCompat = isVersionAtLeast(ftbQuestsVersion, 2101, 1, 36);
        if (xmodCompatLoaded) {
            PlumesFTBCompat.LOGGER.info("[{}] FTB XMod Compat detected, quest index & reward lookup mixins will be applied", PlumesFTBCompat.MOD_ID);
        } else {
            PlumesFTBCompat.LOGGER.warn("[{}] FTB XMod Compat not found, index/lookup mixins disabled (no effect)", PlumesFTBCompat.MOD_ID);
        }
        PlumesFTBCompat.LOGGER.info("[{}] FTB Quests version [{}], chapter panel animation mixin: {}",
                PlumesFTBCompat.MOD_ID, ftbQuestsVersion,
                ftbQuestsChapterPanelCompat ? "APPLIED" : "SKIPPED");
    }

    // Compares the leading numeric components; non-digit characters in each component are ignored. Conservatively false.
    private static boolean isVersionAtLeast(String version, int major, int minor, int patch) {
        if (version == null || version.isEmpty()) return false;
        try {
            // Splits on dots, dashes, plus signs and underscores. For example, 2101.1.36-build
            // gives 2101, 1, 36 and build; the loop returns true after the first three match, so
            // the fourth part is never read.
            String[] parts = version.split("[.\\-+_]");
            int[] want = {major, minor, patch};
            for (int i = 0; i < want.length; i++) {
                // A missing component counts as 0, so 2101.1 is compared as 2101.1.0 and fails. A
                // component with no digits becomes empty, parseInt throws NumberFormatException,
                // and the result is false.
                int have = i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
                // The first differing component decides. For example, 2101.2.0 returns true at the
                // minor part without looking at the patch.
                if (have != want[i]) return have > want[i];
            }
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // RegisteredSidebarButtonAccessor targets an ftblibrary class; only apply when ftblibrary is present.
        if (mixinClassName.endsWith(".RegisteredSidebarButtonAccessor")) {
            // The accessor is applied whenever ftblibrary is present, independent of FTB Quests,
            // and this reads the mod list on each call.
            return FMLLoader.getLoadingModList().getModFileById("ftblibrary") != null;
        }
        if (mixinClassName.endsWith(".EditObjectMessageMixin")
                || mixinClassName.endsWith(".PlayerInventorySummaryMixin")
                || mixinClassName.endsWith(".ItemTaskMixin")) {
            return ftbQuestsLoaded;
        }
        if (mixinClassName.endsWith(".ChapterPanelMixin")) {
            return ftbQuestsChapterPanelCompat;
        }
        // A mixin whose name matches none of the checks above falls back to the ftbxmodcompat
        // flag. RewardButtonMixin is one such case, and it imports an ftbxmodcompat class.
        return xmodCompatLoaded;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
