// Stand-in for Minecraft's LanguageManager: the language the player picked.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private final String selected = "en_us";

    public String getSelected() {
        return selected;
    }
}
