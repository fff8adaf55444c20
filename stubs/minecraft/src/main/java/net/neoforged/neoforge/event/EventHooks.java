// Stand-in for NeoForge's EventHooks: fires the game events at the points the game calls them.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public final class EventHooks {
    private EventHooks() {
    }

    /** Called when an entity finishes using an item; returns the (possibly replaced) result stack. */
    public static ItemStack onItemUseFinish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(entity, item, result);
        NeoForge.EVENT_BUS.post(event);
        return event.getResultStack();
    }
}
