// Stand-in for FTB Library's Key: a pressed key (GLFW key code, scan code, modifiers).
package dev.ftb.mods.ftblibrary.ui.input;

import com.mojang.blaze3d.platform.InputConstants;

public class Key {
    public final int keyCode;
    public final int scanCode;
    public final int modifiers;

    public Key(int keyCode, int scanCode, int modifiers) {
        this.keyCode = keyCode;
        this.scanCode = scanCode;
        this.modifiers = modifiers;
    }

    public InputConstants.Key getInputMapping() {
        return InputConstants.getKey(keyCode, scanCode);
    }
}
