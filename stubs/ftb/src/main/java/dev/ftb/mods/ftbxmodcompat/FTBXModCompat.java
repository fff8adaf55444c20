// Stand-in for FTB XMod Compat's mod class: on the client, JEI's runtime (started at client setup here) reaches its JEI integration.
package dev.ftb.mods.ftbxmodcompat;

import dev.ftb.mods.ftbxmodcompat.ftbquests.jei.FTBQuestsJEIIntegration;

import mezz.jei.library.runtime.JeiRuntime;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod("ftbxmodcompat")
public class FTBXModCompat {
    public FTBXModCompat(IEventBus modBus, Dist dist) {
        if (dist.isClient()) {
            modBus.addListener((FMLClientSetupEvent event) -> FTBQuestsJEIIntegration.onRuntimeAvailable(new JeiRuntime()));
        }
    }
}
