package com.bramenia.firstgulp.logic.food;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One place food can be eaten from. A source decides where its items live and leaves the act of
 * eating to the {@link FoodConsumer} it is handed.
 *
 * <p>A source emits no user-facing string of its own: its row in the report is built from the
 * {@link #nameKey() translation key} it names.
 */
public interface FoodSource {

	/** The translation key for this source's row, e.g. {@code firstgulp.container.backpacks}. */
	String nameKey();

	/**
	 * Offers the matching food stacks this source can see to {@code consumer}, until
	 * {@code maxEats} eats have landed.
	 *
	 * @param maxEats how many eats this press may still make (already net of earlier sources)
	 * @param inScope the candidate filter, applied to a stack before it is offered
	 * @return the outcome: the {@linkplain SourceResult.Status status} and the eat count
	 */
	SourceResult offer(Player player, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope);

	/** A name for this source used in log lines. */
	default String description() {
		// Defaults to the implementing class's simple name, for example BackpackFoodSource.
		// OneKeyEater logs it when a source throws, while the report row uses nameKey.
		return getClass().getSimpleName();
	}

	/** Receives one stack for eating. */
	@FunctionalInterface
	interface FoodConsumer {

		/** @return {@code true} if the stack was eaten */
		boolean accept(ItemStack stack);

		/** What the last eaten stack left behind (a bowl, a bottle, ...), or empty; taking it clears it. */
		default ItemStack takeLeftover() {
			return ItemStack.EMPTY;
		}
	}
}
