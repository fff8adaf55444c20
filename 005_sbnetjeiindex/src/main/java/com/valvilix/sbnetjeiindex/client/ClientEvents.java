/*
 * Keeps a client-side copy of dimension network item amounts. After each client tick while the
 * player has a menu open, a counter advances. Every twentieth tick, if that menu is a
 * DimensionsNetMenu with storage, its item entries are copied into a fresh map that replaces the
 * NetSnapshotCache contents.
 */
package com.valvilix.sbnetjeiindex.client;

import com.valvilix.sbnetjeiindex.SBNetJeiIndex;
import com.valvilix.sbnetjeiindex.net.NetSnapshotCache;
import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * 客户端事件:
 *  - 内部计数达 20 次(约每秒)从当前 {@link DimensionsNetMenu} 取 storage 快照并缓存。
 */
@EventBusSubscriber(modid = SBNetJeiIndex.MODID, value = Dist.CLIENT)
public final class ClientEvents {

    private static int tickCounter = 0;
    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The counter only advances while some menu is open, and it keeps its value across menus.
        if (mc.player == null || mc.player.containerMenu == null) return;

        tickCounter++;
        // Ticks 1 to 19 return here; on the 20th the counter resets to 0 and the snapshot code
        // runs.
        if (tickCounter < 20) return;
        tickCounter = 0;

        // A non-network menu still uses up the twentieth tick, and the cache is left as it was.
        if (mc.player.containerMenu instanceof DimensionsNetMenu menu && menu.storage != null) {
            NetSnapshotCache.replace(buildFrom(menu.storage));
        }
    }

    /**
     * Keeps only item keys with a positive amount; if a key appears twice, put keeps the later
     * amount.
     */
    private static Map<ItemStackKey, Long> buildFrom(AbstractUnorderedStackHandler storage) {
        Map<ItemStackKey, Long> map = new HashMap<>();
        // If iteration throws, whatever was collected before the exception is still returned and
        // replaces the cache.
        try {
            for (KeyAmount ka : storage.getStorage()) {
                if (ka == null || ka.isEmpty() || ka.amount() <= 0) continue;
                if (ka.key() instanceof ItemStackKey itemKey) {
                    map.put(itemKey, ka.amount());
                }
            }
        } catch (Exception ignored) {
            // 忽略异常, 下个周期重试。
        }
        return map;
    }
}
