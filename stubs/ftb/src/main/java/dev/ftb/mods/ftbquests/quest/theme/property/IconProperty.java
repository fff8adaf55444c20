// Stand-in for FTB Quests' IconProperty: an icon of the quest book's theme.
package dev.ftb.mods.ftbquests.quest.theme.property;

import dev.ftb.mods.ftblibrary.icon.Icon;

public class IconProperty extends ThemeProperty<Icon> {
    public IconProperty(Icon defaultValue) {
        super(defaultValue);
    }
}
