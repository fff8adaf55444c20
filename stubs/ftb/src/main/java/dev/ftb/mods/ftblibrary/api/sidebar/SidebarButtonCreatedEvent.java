// Stand-in for FTB Library's SidebarButtonCreatedEvent: fired for each sidebar button as it is created.
package dev.ftb.mods.ftblibrary.api.sidebar;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.function.Consumer;

public class SidebarButtonCreatedEvent {
    public static final Event<Consumer<SidebarButtonCreatedEvent>> EVENT = EventFactory.createConsumerLoop();
    private final SidebarButton button;

    public SidebarButtonCreatedEvent(SidebarButton button) {
        this.button = button;
    }

    public SidebarButton getButton() {
        return button;
    }
}
