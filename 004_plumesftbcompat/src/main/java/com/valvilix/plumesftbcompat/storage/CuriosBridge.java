/*
 * Reads the items a player wears in Curios slots through method handles bound by class name, so
 * the mod stays optional. create() binds on its first call; on failure it sets a flag so later
 * calls return null at once without retrying. getEquippedStacks goes from the player to an
 * optional curios inventory, then to its map of slot handlers, then to each handler's stacks, and
 * keeps the non-empty ones.
 */
package com.valvilix.plumesftbcompat.storage;

import com.valvilix.plumesftbcompat.PlumesFTBCompat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Curios 饰品槽访问 —— 纯反射, 编译期不依赖其 jar。
 * 用法: getEquippedStacks(player) 返回玩家所有饰品槽当前装备的 ItemStack。
 *
 * 若 Curios 不在场或反射绑定失败, create() 返回 null, 所有调用方用 null 判断跳过此通道。
 * 类加载失败时 create() 内部捕获 Throwable 返回 null, 不让异常逸出到调用方。
 */
public final class CuriosBridge {
    private static final String API_CLASS = "top.theillusivec4.curios.api.CuriosApi";
    private static final String HANDLER_CLASS = "top.theillusivec4.curios.api.type.capability.ICuriosItemHandler";
    private static final String STACKS_HANDLER_CLASS = "top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler";

    /**
     * Static CuriosApi.getCuriosInventory(LivingEntity); a ServerPlayer is passed directly because
     * it is a LivingEntity.
     */
    private final MethodHandle getCuriosInventory;
    private final MethodHandle getCurios;       // ICuriosItemHandler.getCurios(): Map
    private final MethodHandle getStacks;       // ICurioStacksHandler.getStacks(): IDynamicStackHandler

    private CuriosBridge(MethodHandle getCuriosInventory, MethodHandle getCurios, MethodHandle getStacks) {
        this.getCuriosInventory = getCuriosInventory;
        this.getCurios = getCurios;
        this.getStacks = getStacks;
    }

    /** lazy 单例。null 表示"不在场 / 绑定失败", 调用方各自 null 判。 */
    private static CuriosBridge instance;
    /** 绑定失败时置 true, create() 短路返回 null, 不再重跑反射。 */
    private static boolean permanentlyFailed = false;

    public static CuriosBridge create() {
        // Once the flag is set, instance stays null, so without this check every call would repeat
        // the reflection and the log line.
        if (permanentlyFailed) return null;
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    private static CuriosBridge createInstance() {
        try {
            Class<?> api = Class.forName(API_CLASS);
            Class<?> curiosHandler = Class.forName(HANDLER_CLASS);
            Class<?> stacksHandler = Class.forName(STACKS_HANDLER_CLASS);
            Class<?> dynamicStacks = Class.forName("top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler");

            // publicLookup resolves only public members, and each methodType must match the
            // declared signature exactly or binding fails.
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            // getCuriosInventory(LivingEntity) 返回 Optional<ICuriosItemHandler>。
            MethodHandle getCuriosInventory = lookup.findStatic(api, "getCuriosInventory",
                MethodType.methodType(Optional.class, LivingEntity.class));
            MethodHandle getCurios = lookup.findVirtual(curiosHandler, "getCurios", MethodType.methodType(Map.class));
            MethodHandle getStacks = lookup.findVirtual(stacksHandler, "getStacks", MethodType.methodType(dynamicStacks));

            PlumesFTBCompat.LOGGER.info("[{}] Curios reflection bridge ready", "plumes_ftb_compat");
            return new CuriosBridge(getCuriosInventory, getCurios, getStacks);
        } catch (Throwable t) {
            // 吞掉类加载/方法绑定异常, 置 permanentlyFailed 之后不再重试。
            permanentlyFailed = true;
            PlumesFTBCompat.LOGGER.info("[{}] Curios not found or API changed, curios slots will not be visible to quest tasks ({})",
                "plumes_ftb_compat", t.toString());
            return null;
        }
    }

    /** 返回玩家饰品槽当前装备的所有非空 ItemStack。任何反射失败返回已收集到的部分(通常为空列表)。
     *  每次重读不缓存: 玩家装卸饰品即时响应。 */
    public List<ItemStack> getEquippedStacks(ServerPlayer player) {
        List<ItemStack> out = new ArrayList<>();
        try {
            Object optional = getCuriosInventory.invoke(player);
            // The pattern both casts and guards: a null result fails instanceof, and an empty
            // Optional also returns the empty list.
            if (!(optional instanceof Optional<?> present) || !present.isPresent()) return out;
            Object curiosItemHandler = present.get();
            // Only the map values, one stack handler per slot type, are used; the keys are
            // ignored.
            Map<?, ?> curios = (Map<?, ?>) getCurios.invoke(curiosItemHandler);
            for (Object stacksHandler : curios.values()) {
                // The IDynamicStackHandler is used as a NeoForge IItemHandler; a failing cast or
                // call is caught below, and whatever was collected up to that point is returned.
                IItemHandler stacks = (IItemHandler) getStacks.invoke(stacksHandler);
                for (int slot = 0; slot < stacks.getSlots(); slot++) {
                    ItemStack stack = stacks.getStackInSlot(slot);
                    if (!stack.isEmpty()) out.add(stack);
                }
            }
        } catch (Throwable ignored) {
            // 反射调用失败不打断后续 bridge 聚合
        }
        return out;
    }
}
