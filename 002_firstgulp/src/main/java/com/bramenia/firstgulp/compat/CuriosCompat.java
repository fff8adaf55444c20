package com.bramenia.firstgulp.compat;

import com.bramenia.firstgulp.FirstGulp;
import com.bramenia.firstgulp.logic.food.PlayerContainerLookup;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Optional Curios compatibility.
 *
 * <p>Curios is accessed only through reflection, so nothing here links against Curios classes.
 * Callers go through {@link #equippedLookup()}, which is {@code null} without Curios.
 */
public final class CuriosCompat {
    private static final String CURIOS_MOD_ID = "curios";
    private static final String CURIOS_API_CLASS = "top.theillusivec4.curios.api.CuriosApi";
    private static final String GET_CURIOS_INVENTORY = "getCuriosInventory";
    private static final String GET_EQUIPPED_CURIOS = "getEquippedCurios";

    private static final Object RESOLVE_LOCK = new Object();
    /**
     * resolved is volatile and is set only after the method field is written, inside the lock. A
     * thread that reads resolved as true therefore also sees the method.
     */
    private static volatile boolean resolved;
    @Nullable
    private static Method getCuriosInventoryMethod;

    private CuriosCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(CURIOS_MOD_ID);
    }

    /**
     * Returns a lookup for the player's equipped Curios inventory, or {@code null} when Curios (or
     * its API's entry point) is not available. The reflective lookup is cached after the first call.
     */
    @Nullable
    public static PlayerContainerLookup equippedLookup() {
        Method method = resolve();
        // A null result tells callers to skip Curios entirely. Otherwise the lambda reuses the
        // cached Method on every call.
        return method == null ? null : player -> equipped(player, method);
    }

    /**
     * Resolves the Curios API method lazily on first use and caches the result.
     */
    @Nullable
    private static Method resolve() {
        if (!resolved) {
            synchronized (RESOLVE_LOCK) {
                if (!resolved) {
                    // A failed lookup is cached as null as well, so the reflection and the warning
                    // happen at most once.
                    getCuriosInventoryMethod = isLoaded() ? findGetCuriosInventory() : null;
                    resolved = true;
                }
            }
        }

        return getCuriosInventoryMethod;
    }

    @Nullable
    private static Method findGetCuriosInventory() {
        try {
            // LinkageError covers a Curios API class that is present but fails to load or
            // initialize.
            return Class.forName(CURIOS_API_CLASS).getMethod(GET_CURIOS_INVENTORY, LivingEntity.class);
        } catch (ReflectiveOperationException | LinkageError exception) {
            FirstGulp.LOGGER.warn(
                "Curios is present but its API could not be used; Curios slots will be skipped.",
                exception
            );
            return null;
        }
    }

    @Nullable
    private static IItemHandler equipped(Player player, Method getCuriosInventory) {
        Object optional;

        try {
            // The API method is static, so there is no target object. An exception thrown inside
            // it arrives as InvocationTargetException and is logged.
            optional = getCuriosInventory.invoke(null, player);
        } catch (ReflectiveOperationException exception) {
            FirstGulp.LOGGER.warn("Could not query the Curios inventory.", exception);
            return null;
        }

        // Anything other than a non-empty Optional means there is no Curios inventory to search.
        if (!(optional instanceof Optional<?> container) || container.isEmpty()) {
            return null;
        }

        Object inventory = container.get();

        try {
            // The method is looked up on the runtime class of the returned inventory, which is
            // only known after the call.
            Method getEquippedCurios = inventory.getClass().getMethod(GET_EQUIPPED_CURIOS);
            return (IItemHandler) getEquippedCurios.invoke(inventory);
        } catch (ReflectiveOperationException | ClassCastException exception) {
            FirstGulp.LOGGER.warn("Could not read the equipped Curios inventory.", exception);
            return null;
        }
    }
}
