/*
 * Registers an empty NeoForge mod class under the plume_smithing_fix ID.
 */
package plume.jade.smithingfix;

import net.neoforged.fml.common.Mod;

@Mod("plume_smithing_fix")
public class PlumeSmithingFix {
    public static final String MODID = "plume_smithing_fix";
}
