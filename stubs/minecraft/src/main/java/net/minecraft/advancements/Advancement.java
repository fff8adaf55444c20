// Stand-in for Minecraft's Advancement: what the advancement screen shows of it, if anything.
package net.minecraft.advancements;

import java.util.Optional;

public record Advancement(Optional<DisplayInfo> display) {
}
