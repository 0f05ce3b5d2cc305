/*
 * Wraps Custom Hitbox Lib's MultipartHelper and PartPositioners, plus the evolution-based
 * PlayerMultipartHandler, behind static methods that check arguments before delegating. Callers
 * build a PartPositioner with one of the factory methods, then pass it to addPart to attach a
 * named extra hitbox to an entity. removePart, hasParts and configureMainHitbox forward the other
 * per-entity operations. Bad input fails here with NullPointerException or
 * IllegalArgumentException instead of reaching the library.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerMultipartHandler;

import dev.customhitboxlib.api.MultipartHelper;
import dev.customhitboxlib.api.PartPositioner;
import dev.customhitboxlib.api.PartPositioners;

import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stable wrapper over Custom Hitbox Lib's multipart helpers.
 */
public final class AscensionHitboxes {
    private AscensionHitboxes() {}

    /**
     * Checks entity, positioner, name and size in that order, then forwards all four flags
     * unchanged.
     */
    public static void addPart(final Entity entity, final String name,
            final float width, final float height, final PartPositioner positioner,
            final boolean pickable, final boolean pushable, final boolean collision,
            final boolean suffocate) {
        Objects.requireNonNull(entity, "entity");
        Objects.requireNonNull(positioner, "positioner");
        // Whitespace-only names such as "  " are rejected along with null and empty ones.
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("part name must not be blank");
        }
        // The negated positive test also rejects NaN, because NaN > 0 is false; width 0, -1 or NaN
        // all throw.
        if (!(width > 0.0F && height > 0.0F)) {
            throw new IllegalArgumentException("part dimensions must be positive");
        }
        MultipartHelper.addPart(entity, name, width, height, positioner,
                pickable, pushable, collision, suffocate);
    }

    public static void addPart(final Entity entity, final String name,
            final float width, final float height,
            final PartPositioner positioner) {
        // Short form defaults to pickable true and pushable, collision and suffocate false.
        addPart(entity, name, width, height, positioner, true, false, false, false);
    }

    public static void removePart(final Entity entity, final String name) {
        MultipartHelper.removePart(Objects.requireNonNull(entity, "entity"),
                Objects.requireNonNull(name, "name"));
    }

    public static boolean hasParts(final Entity entity) {
        return MultipartHelper.hasParts(Objects.requireNonNull(entity, "entity"));
    }

    /**
     * All three main-hitbox flags are written on every call, each through its own helper call.
     */
    public static void configureMainHitbox(final Entity entity,
            final boolean pickable, final boolean pushable,
            final boolean collision) {
        Objects.requireNonNull(entity, "entity");
        MultipartHelper.setMainHitboxPickable(entity, pickable);
        MultipartHelper.setMainHitboxPushable(entity, pushable);
        MultipartHelper.setMainHitboxCollision(entity, collision);
    }

    /**
     * Only the entity is null-checked; the evolution is passed on as given.
     */
    public static void refreshEvolutionParts(final LivingEntity entity,
            final Evolution evolution) {
        PlayerMultipartHandler.refreshParts(
                Objects.requireNonNull(entity, "entity"), evolution);
    }

    public static void removeAllParts(final LivingEntity entity) {
        PlayerMultipartHandler.removeAllParts(
                Objects.requireNonNull(entity, "entity"));
    }

    /**
     * The offset factories forward their coordinates without checks; only relativeTo and lerpTo
     * validate an argument, their entity.
     */
    public static PartPositioner fixedOffset(final double x, final double y,
            final double z) {
        return PartPositioners.atOffset(x, y, z);
    }

    public static PartPositioner rotatingOffset(final double x, final double y,
            final double z) {
        return PartPositioners.rotating(x, y, z);
    }

    public static PartPositioner rotatingHeadOffset(final double x,
            final double y, final double z) {
        return PartPositioners.rotatingHead(x, y, z);
    }

    public static PartPositioner following(final double distanceBehind,
            final double heightOffset) {
        return PartPositioners.following(distanceBehind, heightOffset);
    }

    public static PartPositioner relativeTo(final Entity anchor, final double x,
            final double y, final double z) {
        return PartPositioners.relativeTo(Objects.requireNonNull(anchor, "anchor"),
                x, y, z);
    }

    public static PartPositioner lerpTo(final Entity target, final double x,
            final double y, final double z, final double speed) {
        // Speed must lie in (0, 1]: 1.0 passes, while 0, 1.0001 and NaN throw, since NaN > 0.0 is
        // false.
        if (!(speed > 0.0) || speed > 1.0) {
            throw new IllegalArgumentException("lerp speed must be greater than zero and at most one");
        }
        return PartPositioners.lerpTo(Objects.requireNonNull(target, "target"),
                x, y, z, speed);
    }
}
