package com.bramenia.firstgulp.logic;

import com.bramenia.firstgulp.logic.food.SourceResult;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

/**
 * Renders a {@link PressReport} as the chat message shown to the pressing player.
 *
 * <p>The message is a lead line followed by one row per reported source. All strings are
 * lang-keyed.
 */
public final class FirstGulpMessages {

	private FirstGulpMessages() {
	}

	/**
	 * Sends the report to the player as a chat message (not the action bar): the lead line, then
	 * one row per reported source, each on its own line.
	 */
	public static void send(Player player, PressReport report) {
		// The lead line is always present, even when nothing was eaten and no source is enabled.
		MutableComponent message = Component.empty().append(header(report.totalEaten()));
		for (SourceResult result : report.sources()) {
			// Rows are separated by a literal newline component, so with no sources the message is
			// the lead line alone.
			message.append(Component.literal("\n")).append(row(result));
		}
		// The false flag sends the message to chat instead of the action bar.
		player.displayClientMessage(message, false);
	}

	/** The lead line: the eaten count when non-zero, otherwise the explicit {@code none} line. */
	private static Component header(int totalEaten) {
		return totalEaten > 0
			? Component.translatable("firstgulp.message.eaten", totalEaten)
			: Component.translatable("firstgulp.message.none");
	}

	/** One source row, with the wording chosen by the source's status. */
	private static Component row(SourceResult result) {
		Component name = Component.translatable(result.nameKey());
		// The switch has no default, so a new Status value will not compile until it gets a row
		// wording here.
		return switch (result.status()) {
			case OK -> Component.translatable("firstgulp.message.row", name, result.eaten());
			// Only UNAVAILABLE results carry a reason key; OK and FAILED results are built with a
			// null one.
			case UNAVAILABLE -> Component.translatable("firstgulp.message.rowUnavailable",
				name, result.eaten(), Component.translatable(result.reasonKey()));
			case FAILED -> Component.translatable("firstgulp.message.rowFailed", name, result.eaten());
		};
	}
}
