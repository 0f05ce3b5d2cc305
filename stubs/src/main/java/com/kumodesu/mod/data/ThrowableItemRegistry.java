// Stand-in for the KumoDesu host mod's ThrowableItemRegistry: item -> factory of the entity thrown for it.
package com.kumodesu.mod.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ThrowableItemRegistry {
    @FunctionalInterface
    public interface ItemStackFactory {
        Entity create(Level level, LivingEntity thrower, ItemStack stack);
    }

    private static final Map<Item, ItemStackFactory> FACTORIES = new ConcurrentHashMap<>();

    private ThrowableItemRegistry() {}

    /** A later registration for the same item replaces the earlier one. */
    public static void register(Item item, BiFunction<Level, LivingEntity, Entity> factory) {
        FACTORIES.put(item, (level, thrower, stack) -> factory.apply(level, thrower));
    }

    public static void registerWithStack(Item item, ItemStackFactory factory) {
        FACTORIES.put(item, factory);
    }

    /** The host's throw: the entity made by the stack item's factory in the thrower's level; null without one. */
    public static Entity throwItem(LivingEntity thrower, ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        ItemStackFactory factory = FACTORIES.get(stack.m_41720_());
        return factory == null ? null : factory.create(thrower.m_9236_(), thrower, stack);
    }
}
