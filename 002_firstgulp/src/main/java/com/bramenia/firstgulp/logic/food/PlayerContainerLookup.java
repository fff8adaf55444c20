package com.bramenia.firstgulp.logic.food;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Resolves the item handler a container food source should read for a given player, or
 * {@code null} when there is nothing to read.
 */
@FunctionalInterface
public interface PlayerContainerLookup {

	/** @return the handler to scan, or {@code null} to skip this container this press */
	IItemHandler lookup(Player player);
}
