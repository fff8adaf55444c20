// Stand-in for FTB Quests' ColorProperty: a colour of the quest book's theme.
package dev.ftb.mods.ftbquests.quest.theme.property;

import dev.ftb.mods.ftblibrary.icon.Color4I;

public class ColorProperty extends ThemeProperty<Color4I> {
    public ColorProperty(Color4I defaultValue) {
        super(defaultValue);
    }
}
