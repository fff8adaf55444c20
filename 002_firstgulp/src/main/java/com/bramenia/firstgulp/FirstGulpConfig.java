/*
 * Builds the common config spec for the one-key eat action, and caches its values in static fields
 * that the rest of the mod reads. Each setting is defined on the single shared builder, in field
 * order, and SPEC is built only after the last define. The cache starts at the spec defaults.
 * refresh() copies the loaded values into it, and FirstGulpConfigEvents calls refresh() on every
 * config load and reload. The getters return only the cached copy and never query the spec.
 */
package com.bramenia.firstgulp;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All tunables for the one-key-gulp mechanic, stored in the common config.
 *
 * <p>{@link #isEnabled()} and the other getters return values cached from the loaded spec by
 * {@link #refresh()} instead of reading the spec directly.
 */
public final class FirstGulpConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ENABLE_ONE_KEY_EAT = BUILDER
        .comment("Master switch for the one-key 'eat every food you have never tried' action.")
        .define("enableOneKeyEat", true);

    /**
     * The lower bound of 1 means an accepted press can always eat at least one food. The default
     * is 64 different foods.
     */
    private static final ModConfigSpec.IntValue MAX_FOODS_PER_PRESS = BUILDER
        .comment(
            "Upper bound of how many different untried foods a single key press may eat.",
            "Guards against pathological cases such as an enormous Beyond Dimensions network storage.",
            "Only untried foods are ever eaten, so this is also the cap on how many foods are marked as tried at once."
        )
        .defineInRange("maxFoodsPerPress", 64, 1, 4096);

    /**
     * The upper bound of 72_000 ticks is one hour at the normal 20 ticks per second. The default
     * of 10 ticks is half a second.
     */
    private static final ModConfigSpec.IntValue COOLDOWN_TICKS = BUILDER
        .comment("Minimum number of ticks between two accepted key presses. 0 disables the cooldown.")
        .defineInRange("cooldownTicks", 10, 0, 72_000);

    /**
     * The five eatFrom* switches are independent of each other. Turning one off leaves the other
     * sources as they are.
     */
    private static final ModConfigSpec.BooleanValue EAT_FROM_PLAYER_INVENTORY = BUILDER
        .comment("Look for untried food in the player's inventory (hotbar, main inventory, offhand).")
        .define("eatFromPlayerInventory", true);

    private static final ModConfigSpec.BooleanValue EAT_FROM_ARMOR_SLOT = BUILDER
        .comment("Look for untried food inside a backpack worn in the chest slot.")
        .define("eatFromArmorSlot", true);

    private static final ModConfigSpec.BooleanValue EAT_FROM_BACKPACKS = BUILDER
        .comment(
            "Look for untried food inside Sophisticated Backpacks in the player's inventory,",
            "including backpacks nested inside other backpacks through the inception upgrade."
        )
        .define("eatFromBackpacks", true);

    private static final ModConfigSpec.BooleanValue EAT_FROM_CURIOS = BUILDER
        .comment("Look for untried food inside backpacks worn in Curios slots (requires Curios).")
        .define("eatFromCurios", true);

    private static final ModConfigSpec.BooleanValue EAT_FROM_BEYOND_DIMENSIONS = BUILDER
        .comment("Look for untried food in the player's primary Beyond Dimensions network storage.")
        .define("eatFromBeyondDimensions", true);

    /**
     * The default of true drops the leftover item at the player's feet.
     */
    private static final ModConfigSpec.BooleanValue DROP_LEFTOVERS_WHEN_FULL = BUILDER
        .comment(
            "When a food leaves something behind (a bowl, a bottle, ...) and it does not fit back",
            "into the container it came from, drop it at the player's feet.",
            "When false, the leftovers are kept in the player's inventory instead / left in the network storage."
        )
        .define("dropLeftoversWhenFull", true);

    /**
     * Built once, from every value defined above it. FirstGulp registers it as the COMMON config.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * The cached copies repeat the spec defaults, so the getters return sensible values even
     * before the first refresh. They are volatile, so a value written by refresh() is visible to
     * whatever thread reads it afterwards.
     */
    private static volatile boolean enabled = true;
    private static volatile int maxFoodsPerPress = 64;
    private static volatile int cooldownTicks = 10;
    private static volatile boolean eatFromPlayerInventory = true;
    private static volatile boolean eatFromArmorSlot = true;
    private static volatile boolean eatFromBackpacks = true;
    private static volatile boolean eatFromCurios = true;
    private static volatile boolean eatFromBeyondDimensions = true;
    private static volatile boolean dropLeftoversWhenFull = true;

    private FirstGulpConfig() {
    }

    /**
     * Re-reads every value from the spec into the static cache.
     */
    static void refresh() {
        // The fields are copied one at a time, so each getter sees a new value as soon as its own
        // line has run.
        enabled = ENABLE_ONE_KEY_EAT.getAsBoolean();
        maxFoodsPerPress = MAX_FOODS_PER_PRESS.getAsInt();
        cooldownTicks = COOLDOWN_TICKS.getAsInt();
        eatFromPlayerInventory = EAT_FROM_PLAYER_INVENTORY.getAsBoolean();
        eatFromArmorSlot = EAT_FROM_ARMOR_SLOT.getAsBoolean();
        eatFromBackpacks = EAT_FROM_BACKPACKS.getAsBoolean();
        eatFromCurios = EAT_FROM_CURIOS.getAsBoolean();
        eatFromBeyondDimensions = EAT_FROM_BEYOND_DIMENSIONS.getAsBoolean();
        dropLeftoversWhenFull = DROP_LEFTOVERS_WHEN_FULL.getAsBoolean();
    }

    /**
     * Every getter below returns the value last cached by refresh(), and never the spec itself.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static int getMaxFoodsPerPress() {
        return maxFoodsPerPress;
    }

    public static int getCooldownTicks() {
        return cooldownTicks;
    }

    public static boolean isEatFromPlayerInventory() {
        return eatFromPlayerInventory;
    }

    public static boolean isEatFromArmorSlot() {
        return eatFromArmorSlot;
    }

    public static boolean isEatFromBackpacks() {
        return eatFromBackpacks;
    }

    public static boolean isEatFromCurios() {
        return eatFromCurios;
    }

    public static boolean isEatFromBeyondDimensions() {
        return eatFromBeyondDimensions;
    }

    public static boolean isDropLeftoversWhenFull() {
        return dropLeftoversWhenFull;
    }
}
