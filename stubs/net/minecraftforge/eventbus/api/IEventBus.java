// Stand-in for the host (Forge): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.*;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();
    /**
     * Unlike Forge, priority and receiveCancelled are ignored, and listeners run in the order they
     * were added.
     */
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
            Consumer<T> consumer) {
        listeners.add(e -> { if (eventType.isInstance(e)) consumer.accept(eventType.cast(e)); });
    }
    public boolean post(Event event) { List.copyOf(listeners).forEach(l -> l.accept(event)); return false; }
}
