// Stand-in for Minecraft's LanguageManager: the language the player picked.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected = "en_us";

    public String getSelected() {
        return selected;
    }

    /** The language screen sets the player's pick, a code such as "zh_cn". */
    public void setSelected(String selected) {
        this.selected = selected;
    }
}
