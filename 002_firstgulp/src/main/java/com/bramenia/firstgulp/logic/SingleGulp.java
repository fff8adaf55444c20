package com.bramenia.firstgulp.logic;

import com.cazsius.solcarrot.api.FoodCapability;
import com.cazsius.solcarrot.api.SOLCarrotAPI;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.EventHooks;

/**
 * Food checks against the game and SOLCarrot, plus the single eat used by the one-key path.
 */
public final class SingleGulp {

	private SingleGulp() {
	}

	/**
	 * Whether {@code stack} is edible for {@code player}, by the game's {@code FoodProperties}.
	 */
	public static boolean isFood(Player player, ItemStack stack) {
		// The empty check comes first; a non-null FoodProperties for this player is what makes a
		// stack food.
		return !stack.isEmpty() && stack.getFoodProperties(player) != null;
	}

	/**
	 * Whether {@code stack} is food and has not yet been eaten by the player, according to
	 * SOLCarrot's food capability.
	 */
	public static boolean isUntriedFood(Player player, ItemStack stack) {
		// Inedible stacks return false before the SOLCarrot capability is read.
		if (!isFood(player, stack)) {
			return false;
		}
		FoodCapability foods = SOLCarrotAPI.getFoodCapability(player);
		return !foods.hasEaten(stack);
	}

	/**
	 * Performs a single eat of {@code food}: runs the item's {@code finishUsingItem} on a copy and
	 * fires the item-use-finish event for it. Returns what the eat leaves behind (a bowl, a
	 * bottle, ...), or an empty stack.
	 */
	static ItemStack eat(Player player, ItemStack food) {
		// Eat a copy, never the passed stack; the count is clamped to at least 1.
		ItemStack forEating = food.copyWithCount(Math.max(1, food.getCount()));
		// Arguments evaluate left to right: the copy given to the event is taken before
		// finishUsingItem acts on forEating. The last argument is what finishUsingItem returns.
		ItemStack result = EventHooks.onItemUseFinish(player, forEating.copy(), forEating.getCount(),
			forEating.getItem().finishUsingItem(forEating, player.level(), player));
		// What is left of the food itself is not a leftover.
		return result.isEmpty() || result.is(food.getItem()) ? ItemStack.EMPTY : result;
	}

}
