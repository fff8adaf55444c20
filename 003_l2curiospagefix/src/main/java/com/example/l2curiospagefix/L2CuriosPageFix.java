package com.example.l2curiospagefix;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Fixes the crash when switching Curios/Accessories pages in the L2Tabs list menu.
 * <p>
 * The actual fix lives in the mixins on {@code AbstractContainerMenu} (slot lookups
 * for unknown indices resolve to a discard placeholder) and on
 * {@code BaseCuriosListMenu.checkSwitch} (page switches are routed through
 * {@code CuriosEventHandler.openMenuWrapped}).
 */
@Mod(L2CuriosPageFix.MODID)
public class L2CuriosPageFix {

    public static final String MODID = "l2curiospagefix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public L2CuriosPageFix() {
        // This runs once, when the mod loader constructs the mod. It confirms in the log that the
        // mixin fix is present.
        LOGGER.info("[{}] loaded, L2 Curios page switch crash fix is active", MODID);
    }
}
