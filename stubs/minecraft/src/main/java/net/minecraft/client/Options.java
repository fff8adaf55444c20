// Stand-in for Minecraft's Options: the key mappings the controls screen lists and saves.
package net.minecraft.client;

public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
