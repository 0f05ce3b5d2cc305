// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class subscribes its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Subscribes a consumer to the event type it accepts. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns whether the event ended canceled. */
    boolean post(Event event);
}
