// Stand-in for FTB Quests' ThemeProperty: a value of the quest book's theme; the stand-in's theme keeps the defaults.
package dev.ftb.mods.ftbquests.quest.theme.property;

public abstract class ThemeProperty<T> {
    private final T defaultValue;

    protected ThemeProperty(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}
