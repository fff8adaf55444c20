package com.bramenia.firstgulp.logic.food;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player's main inventory + hotbar, the offhand, and optionally the armor slots, as a food
 * source.
 */
public final class InventoryFoodSource implements FoodSource {

	/** The lang key for this source's row. */
	public static final String NAME_KEY = "firstgulp.container.playerInventory";

	/**
	 * Whether the armor slots are scanned after the main inventory and offhand.
	 */
	private final boolean includeArmor;

	/** @param includeArmor also scan the armor slots */
	public InventoryFoodSource(boolean includeArmor) {
		this.includeArmor = includeArmor;
	}

	@Override
	public String nameKey() {
		return NAME_KEY;
	}

	@Override
	public SourceResult offer(Player player, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope) {
		if (maxEats <= 0) {
			return SourceResult.ok(NAME_KEY, 0);
		}
		Inventory inventory = player.getInventory();
		int eaten = 0;
		// Order is main inventory and hotbar, then offhand, then armor. Each part gets only the
		// budget left by the parts before it.
		eaten += offerContainer(player, inventory.items, consumer, maxEats - eaten, inScope);
		if (eaten < maxEats) {
			eaten += offerContainer(player, inventory.offhand, consumer, maxEats - eaten, inScope);
		}
		if (includeArmor && eaten < maxEats) {
			eaten += offerContainer(player, inventory.armor, consumer, maxEats - eaten, inScope);
		}
		return SourceResult.ok(NAME_KEY, eaten);
	}

	/** Returns how many foods were eaten from this container. */
	private int offerContainer(Player player, List<ItemStack> container, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope) {
		int eaten = 0;
		for (int slot = 0; slot < container.size() && eaten < maxEats; slot++) {
			ItemStack candidate = container.get(slot);
			// The filter is applied to the live slot stack before the consumer sees it.
			if (!candidate.isEmpty() && inScope.test(candidate) && eatFromSlot(player, container, slot, consumer)) {
				eaten++;
			}
		}
		return eaten;
	}

	/**
	 * Hands the slot's stack to the consumer, then takes one item out of the slot unless the
	 * stack's count already changed; a refused food stays in its slot, uncounted. When the last
	 * item is taken, any remainder (what the eat left behind) goes back into the inventory, and is
	 * dropped where it does not fit.
	 */
	private boolean eatFromSlot(Player player, List<ItemStack> container, int slot, FoodConsumer consumer) {
		ItemStack stack = container.get(slot);
		if (stack.isEmpty()) {
			return false;
		}
		int sizeBefore = stack.getCount();
		// The live slot stack is handed over, so the slot is re-read afterwards in case the
		// consumer changed it.
		boolean consumed = consumer.accept(stack);
		ItemStack afterEating = container.get(slot);
		if (afterEating.getCount() != sizeBefore) {
			// The slot's count already changed during the eat; nothing left to settle.
			return true;
		}
		ItemStack remainder;
		if (consumed) {
			remainder = consumer.takeLeftover();
		} else {
			return false;
		}
		// If the consumer ate it, a last item empties the slot outright, while a larger stack
		// loses one, for example 5 becomes 4.
		if (afterEating.getCount() <= 1) {
			// The slot is emptied first, so the remainder may take it.
			container.set(slot, ItemStack.EMPTY);
			if (!remainder.isEmpty() && !player.getInventory().add(remainder)) {
				player.drop(remainder, false);
			}
		} else {
			afterEating.shrink(1);
		}
		return true;
	}

}
