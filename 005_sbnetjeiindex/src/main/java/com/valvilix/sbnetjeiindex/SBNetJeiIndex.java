/*
 * Entry point of the mod. Its constructor wires the mod's startup hooks: a listener that registers
 * the network payloads on the mod event bus, and the common config spec registered with the
 * container.
 */
package com.valvilix.sbnetjeiindex;

import com.mojang.logging.LogUtils;
import com.valvilix.sbnetjeiindex.net.SBNetPayloads;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * 模组主入口。
 *
 * 功能:拦截 JEI 配方转移(通过 Mixin 注入 BasicRecipeTransferHandler),
 * 将维度网络与装备中的精妙背包作为取材来源,补齐配方缺失的材料。
 */
@Mod(SBNetJeiIndex.MODID)
public class SBNetJeiIndex {

    public static final String MODID = "sbnetjeiindex";
    /**
     * Shared logger; the transfer mixin uses it to debug-log each plan it sends.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public SBNetJeiIndex(IEventBus modEventBus, ModContainer modContainer) {
        // 注册网络负载
        modEventBus.addListener(SBNetPayloads::onRegisterPayloads);

        // 注册公共配置
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // 客户端事件监听由 ClientEvents 通过 @EventBusSubscriber(value = Dist.CLIENT) 自动注册。
    }
}
