/*
 * Builds the common config spec with one shared builder and exposes each option as a static value
 * that other code reads through get(). The fields are initialised in declaration order, so every
 * option is defined on BUILDER before SPEC is built from it.
 */
package com.valvilix.sbnetjeiindex;

import net.neoforged.neoforge.common.ModConfigSpec;

/** 模组配置(公共配置)。 */
public final class Config {
    private Config() {}

    /**
     * Must stay above every define call and above SPEC, because static fields initialise top to
     * bottom.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue NETWORK_ENABLED = BUILDER
            .comment("让玩家绑定的维度网络参与 JEI 配方转移取材")
            .define("networkEnabled", true);

    public static final ModConfigSpec.BooleanValue BACKPACK_ENABLED = BUILDER
            .comment("让装备中的精妙背包参与 JEI 配方转移取材")
            .define("backpackEnabled", true);

    public static final ModConfigSpec.IntValue MAX_BACKPACKS_SCANNED = BUILDER
            .comment("最多扫描的装备背包数量(0 = 不限制)")
            .defineInRange("maxBackpacksScanned", 4, 0, 64);

    public static final ModConfigSpec.BooleanValue REQUIRE_JEI_INDEX_UPGRADE = BUILDER
            .comment("要求背包安装了 Sophisticated JEI Index 的 JEI 索引升级才参与取材(需安装 sophisticated_jei_index)")
            .define("requireJeiIndexUpgrade", false);

    /**
     * Only options defined before this line end up in the built spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
