package com.valvilix.sbnetjeiindex.sources;

import com.valvilix.sbnetjeiindex.Config;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * 背包来源门面(软依赖):对外只暴露扁平 API(签名不含 SBI 类型)。
 *
 * <p>启用门 = config.backpackEnabled && isLoaded(SBI)。真实 IBackpackWrapper 读写只在
 * {@link SbiBridge} 内;{@link SjiCompat} 负责 upgrade 门的判定。
 */
public final class BackpackSources {

    public static final String SBI_MODID = "sophisticatedbackpacks";

    private BackpackSources() {}

    /** 背包功能是否启用(config 开 && SBI 已加载) */
    public static boolean enabled() {
        // Every call into SbiBridge sits behind this check, so SBI types are only touched when the
        // config allows it and the mod is loaded.
        return Config.BACKPACK_ENABLED.get() && ModList.get().isLoaded(SBI_MODID);
    }

    /**
     * 获取玩家可用背包的 IItemHandlerModifiable 集合(已按 JEI Index 升级过滤 + 去重)。
     *
     * <p>SBI 枚举抛错时捕获并降级返回空集。
     */
    public static List<IItemHandlerModifiable> eligibleBackpackHandlers(Player player) {
        if (!enabled()) {
            // With backpacks disabled, callers get an immutable empty list rather than null.
            return List.of();
        }
        return SbiBridge.eligibleBackpackHandlers(player);
    }

    /**
     * 从玩家自己的背包扣除与 template 相同的物品(直接改 InventoryHandler)。
     *
     * <p>失败返回 0。
     *
     * @return 扣走数量(可能 &lt; amount)
     */
    public static int extractByKeys(Player player, ItemStack template, int amount) {
        if (!enabled()) {
            // Disabled means nothing is extracted and no inventory is touched.
            return 0;
        }
        return SbiBridge.extractByKeys(player, template, amount);
    }
}
