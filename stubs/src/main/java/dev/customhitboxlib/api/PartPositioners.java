// Stand-in for the hitbox library's PartPositioners: factories of positioners from the owner's position and rotation.
package dev.customhitboxlib.api;

import java.util.Map;
import java.util.WeakHashMap;

import dev.customhitboxlib.api.PartPositioner.Vec;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class PartPositioners {
    private PartPositioners() {}

    /** World-axis offset from the owner, ignoring rotation. */
    public static PartPositioner atOffset(double x, double y, double z) {
        return owner -> origin(owner).add(x, y, z);
    }

    /** Local offset turned with the body yaw (x = left, z = forward). */
    public static PartPositioner rotating(double x, double y, double z) {
        return owner -> rotated(owner, owner.m_146908_(), x, y, z);
    }

    /** Local offset turned with the head yaw (body yaw for non-living owners). */
    public static PartPositioner rotatingHead(double x, double y, double z) {
        return owner -> rotated(owner, owner instanceof LivingEntity living ? living.m_6080_() : owner.m_146908_(), x, y, z);
    }

    /** Behind the owner along its body yaw, raised by heightOffset. */
    public static PartPositioner following(double distanceBehind, double heightOffset) {
        return rotating(0.0, heightOffset, -distanceBehind);
    }

    /** World-axis offset from the anchor's position; the owner is ignored. */
    public static PartPositioner relativeTo(Entity anchor, double x, double y, double z) {
        return owner -> origin(anchor).add(x, y, z);
    }

    /**
     * Each call moves the part from its previous position (per owner; the owner's position at the first call)
     * toward target + offset by {@code speed} of the remaining distance.
     */
    public static PartPositioner lerpTo(Entity target, double x, double y, double z, double speed) {
        Map<Entity, Vec> previous = new WeakHashMap<>();
        return owner -> {
            synchronized (previous) {
                Vec from = previous.getOrDefault(owner, origin(owner));
                Vec goal = origin(target).add(x, y, z);
                Vec next = new Vec(from.x() + (goal.x() - from.x()) * speed, from.y() + (goal.y() - from.y()) * speed,
                        from.z() + (goal.z() - from.z()) * speed);
                previous.put(owner, next);
                return next;
            }
        };
    }

    private static Vec origin(Entity e) {
        return new Vec(e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    // Minecraft convention: at yaw 0 forward is +z; forward = (-sin(yaw), cos(yaw)), left = (cos(yaw), sin(yaw)).
    private static Vec rotated(Entity owner, float yawDegrees, double x, double y, double z) {
        double rad = Math.toRadians(yawDegrees), sin = Math.sin(rad), cos = Math.cos(rad);
        return origin(owner).add(x * cos - z * sin, y, x * sin + z * cos);
    }
}
