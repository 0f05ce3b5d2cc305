// Stand-in for the hitbox library's MultipartHelper: keeps each entity's named parts and main-hitbox flags.
package dev.customhitboxlib.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public final class MultipartHelper {
    public record Part(String name, float width, float height, PartPositioner positioner,
            boolean pickable, boolean pushable, boolean collision, boolean suffocate) {
        public PartPositioner.Vec position(Entity owner) { return positioner.position(owner); }
    }

    public record MainHitbox(boolean pickable, boolean pushable, boolean collision) {}

    private static final MainHitbox DEFAULT_MAIN = new MainHitbox(true, true, true);
    private static final Map<Entity, Map<String, Part>> PARTS = new WeakHashMap<>();
    private static final Map<Entity, MainHitbox> MAIN = new WeakHashMap<>();

    private MultipartHelper() {}

    /** Adds the part, replacing one of the same name. */
    public static synchronized void addPart(Entity entity, String name, float width, float height, PartPositioner positioner,
            boolean pickable, boolean pushable, boolean collision, boolean suffocate) {
        PARTS.computeIfAbsent(entity, e -> new LinkedHashMap<>())
                .put(name, new Part(name, width, height, positioner, pickable, pushable, collision, suffocate));
    }

    public static synchronized void removePart(Entity entity, String name) {
        Map<String, Part> parts = PARTS.get(entity);
        if (parts != null && parts.remove(name) != null && parts.isEmpty()) PARTS.remove(entity);
    }

    public static synchronized boolean hasParts(Entity entity) {
        return PARTS.containsKey(entity);
    }

    public static synchronized void setMainHitboxPickable(Entity entity, boolean pickable) {
        MainHitbox m = mainHitbox(entity);
        MAIN.put(entity, new MainHitbox(pickable, m.pushable(), m.collision()));
    }

    public static synchronized void setMainHitboxPushable(Entity entity, boolean pushable) {
        MainHitbox m = mainHitbox(entity);
        MAIN.put(entity, new MainHitbox(m.pickable(), pushable, m.collision()));
    }

    public static synchronized void setMainHitboxCollision(Entity entity, boolean collision) {
        MainHitbox m = mainHitbox(entity);
        MAIN.put(entity, new MainHitbox(m.pickable(), m.pushable(), collision));
    }

    /** The entity's parts by name, in insertion order (a snapshot). */
    public static synchronized Map<String, Part> parts(Entity entity) {
        Map<String, Part> parts = PARTS.get(entity);
        return parts == null ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(parts));
    }

    /** The main hitbox flags; a vanilla main hitbox is pickable, pushable and collides. */
    public static synchronized MainHitbox mainHitbox(Entity entity) {
        return MAIN.getOrDefault(entity, DEFAULT_MAIN);
    }
}
