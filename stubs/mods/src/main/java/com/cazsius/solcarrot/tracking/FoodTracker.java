// Stand-in for SOLCarrot's FoodTracker: records a food in the player's list when they finish eating it.
package com.cazsius.solcarrot.tracking;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

@EventBusSubscriber(modid = "solcarrot")
public final class FoodTracker {
    private FoodTracker() {
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player && event.getItem().getFoodProperties(player) != null) {
            FoodList.get(player).addFood(event.getItem().getItem());
        }
    }
}
