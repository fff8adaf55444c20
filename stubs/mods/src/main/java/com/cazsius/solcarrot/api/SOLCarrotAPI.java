// Stand-in for SOLCarrot's SOLCarrotAPI: a player's food list.
package com.cazsius.solcarrot.api;

import com.cazsius.solcarrot.tracking.FoodList;
import net.minecraft.world.entity.player.Player;

public final class SOLCarrotAPI {
    private SOLCarrotAPI() {
    }

    public static FoodCapability getFoodCapability(Player player) {
        return FoodList.get(player);
    }
}
