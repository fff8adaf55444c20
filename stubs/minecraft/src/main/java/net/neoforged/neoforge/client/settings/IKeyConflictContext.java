// Stand-in for NeoForge's IKeyConflictContext: when a key mapping may fire.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
