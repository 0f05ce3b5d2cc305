/*
 * Forwards throwable item registrations to ThrowableItemRegistry after rejecting a null item or
 * factory, so a bad argument fails here with a named NullPointerException.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.data.ThrowableItemRegistry;

import java.util.Objects;
import java.util.function.BiFunction;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Checked registration facade for Kumodesu's throwable item system. */
public final class AscensionThrowables {
  private AscensionThrowables() {}

  /**
   * The factory takes the Level and LivingEntity and yields the Entity for the registered item.
   */
  public static void register(
      Item item,
      BiFunction<Level, LivingEntity, Entity> factory) {
    ThrowableItemRegistry.register(
        Objects.requireNonNull(item, "item"),
        Objects.requireNonNull(factory, "factory"));
  }

  /**
   * Uses the registry's ItemStackFactory type instead of a plain BiFunction.
   */
  public static void registerWithStack(
      Item item,
      ThrowableItemRegistry.ItemStackFactory factory) {
    ThrowableItemRegistry.registerWithStack(
        Objects.requireNonNull(item, "item"),
        Objects.requireNonNull(factory, "factory"));
  }
}
