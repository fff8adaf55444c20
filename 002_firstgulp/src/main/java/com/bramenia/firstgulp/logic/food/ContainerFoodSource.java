package com.bramenia.firstgulp.logic.food;

import com.bramenia.firstgulp.FirstGulp;
import com.bramenia.firstgulp.FirstGulpConfig;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Eats untried foods out of an {@link IItemHandler} supplied by a {@link PlayerContainerLookup}.
 *
 * <p>The candidate filter runs on the slot's stack before anything is extracted. A matching slot
 * has one item extracted and handed to the consumer; if the consumer rejects it, the item is
 * inserted back, and whatever does not fit is dropped at the player.
 */
public final class ContainerFoodSource implements FoodSource {

	private final String nameKey;
	private final PlayerContainerLookup lookup;

	/**
	 * @param nameKey the lang key for this source's row
	 * @param lookup  resolves the player's container; may return {@code null} (nothing to scan)
	 */
	public ContainerFoodSource(String nameKey, PlayerContainerLookup lookup) {
		this.nameKey = nameKey;
		this.lookup = lookup;
	}

	@Override
	public String nameKey() {
		return nameKey;
	}

	@Override
	public SourceResult offer(Player player, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope) {
		// With no budget left, the lookup never runs.
		if (maxEats <= 0) {
			return SourceResult.ok(nameKey, 0);
		}
		IItemHandler container;
		try {
			// Only RuntimeException is handled here; a LinkageError from the lookup propagates to
			// the caller.
			container = lookup.lookup(player);
		} catch (RuntimeException problem) {
			// A container that won't resolve is reported FAILED, so the other sources still run.
			FirstGulp.LOGGER.warn("Could not read the {} container; skipping it for this press.", nameKey, problem);
			return SourceResult.failed(nameKey, 0);
		}
		if (container == null) {
			// A null handler means nothing to scan and is reported OK, not FAILED.
			return SourceResult.ok(nameKey, 0);
		}
		int eaten = 0;
		// The loop stops at the cap. Each slot is visited once, so it yields at most one eat.
		for (int slot = 0; slot < container.getSlots() && eaten < maxEats; slot++) {
			ItemStack candidate = container.getStackInSlot(slot);
			// The filter runs on the slot's stack before anything is extracted, so slots it
			// rejects are never touched.
			if (!candidate.isEmpty() && inScope.test(candidate) && eatFromSlot(player, container, slot, consumer)) {
				eaten++;
			}
		}
		return SourceResult.ok(nameKey, eaten);
	}

	/**
	 * Extracts one item from {@code slot} and routes it to {@code consumer}. When the consumer
	 * rejects the item it is inserted back into the slot, and any part that does not fit is
	 * dropped at the player. An empty extract is a miss.
	 */
	private boolean eatFromSlot(Player player, IItemHandler container, int slot, FoodConsumer consumer) {
		// A real extract of one item; the false flag means this is not a simulation.
		ItemStack extracted = container.extractItem(slot, 1, false);
		if (extracted.isEmpty()) {
			return false;
		}
		if (!consumer.accept(extracted)) {
			// Goes back into the same slot; whatever does not fit is dropped at the player so the
			// item is kept.
			ItemStack leftover = container.insertItem(slot, extracted, false);
			if (!leftover.isEmpty()) {
				player.drop(leftover, false);
			}
			return false;
		}
		ItemStack leftover = consumer.takeLeftover();
		// A leftover goes back into the container, or into the player's inventory when
		// dropLeftoversWhenFull is off; what does not fit is dropped at the player.
		if (FirstGulpConfig.isDropLeftoversWhenFull()) {
			for (int i = 0; i < container.getSlots() && !leftover.isEmpty(); i++) {
				leftover = container.insertItem(i, leftover, false);
			}
		} else {
			player.getInventory().add(leftover);
		}
		if (!leftover.isEmpty()) {
			player.drop(leftover, false);
		}
		return true;
	}
}
