// Stand-in for FTB Quests' OtherButtonsPanelTop: the top tab buttons, with the guides button when FTB Guides is loaded.
package dev.ftb.mods.ftbquests.client.gui.quests;

import dev.architectury.platform.Platform;
import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

import net.minecraft.network.chat.Component;

public class OtherButtonsPanelTop extends OtherButtonsPanel {
    public OtherButtonsPanelTop(Panel panel) {
        super(panel);
    }

    @Override
    public void addWidgets() {
        if (Platform.isModLoaded("ftbguides")) {
            add(new TabButton(this, Component.translatable("ftbquests.gui.guides"), Icons.INFO) {
                /** FTB Guides is not stood in, so there is no guide to open. */
                @Override
                public void onClicked(MouseButton button) {
                    playClickSound();
                }
            });
        }
    }
}
