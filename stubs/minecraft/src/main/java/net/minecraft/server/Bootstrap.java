// Stand-in for Minecraft's Bootstrap: fills the built-in registries before anything looks an id up.
package net.minecraft.server;

import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;

import java.lang.invoke.MethodHandles;

public final class Bootstrap {
    private Bootstrap() {
    }

    /**
     * Only initializes these six classes, which registers their entries; Minecraft's also freezes
     * the registries, among much else.
     */
    public static void bootStrap() {
        try {
            for (Class<?> entries : new Class<?>[]{Blocks.class, Fluids.class, Items.class, EntityType.class,
                    BlockEntityType.class, Stats.class}) {
                MethodHandles.lookup().ensureInitialized(entries);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
