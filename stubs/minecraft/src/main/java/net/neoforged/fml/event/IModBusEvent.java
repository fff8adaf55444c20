// Stand-in for FML's IModBusEvent: events of this type go to a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
