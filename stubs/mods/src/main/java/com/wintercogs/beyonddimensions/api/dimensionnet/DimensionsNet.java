// Stand-in for Beyond Dimensions' DimensionsNet: a storage net owned by a player (each player owns one net at
// most here, which is then also their primary net).
package com.wintercogs.beyonddimensions.api.dimensionnet;

import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DimensionsNet {
    private static final List<DimensionsNet> NETS = new ArrayList<>();
    private final UUID owner;
    private final UnifiedStorage unifiedStorage = new UnifiedStorage();

    private DimensionsNet(UUID owner) {
        this.owner = owner;
    }

    /** Creates a net owned by the player, as using the net creation item does. */
    public static synchronized DimensionsNet create(Player owner) {
        DimensionsNet net = new DimensionsNet(owner.getUUID());
        NETS.add(net);
        return net;
    }

    public static synchronized DimensionsNet getNetFromId(int id) {
        return id >= 0 && id < NETS.size() ? NETS.get(id) : null;
    }

    /** The net the player belongs to, or null. */
    public static synchronized DimensionsNet getNetFromPlayer(Player player) {
        return NETS.stream().filter(n -> n.owner.equals(player.getUUID())).findFirst().orElse(null);
    }

    public static DimensionsNet getPrimaryNetFromPlayer(Player player) {
        return getNetFromPlayer(player);
    }

    public UnifiedStorage getUnifiedStorage() {
        return unifiedStorage;
    }
}
