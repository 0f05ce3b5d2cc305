// Stand-in for Minecraft's Entity: identity, level, position and rotation.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot;
    private int dimensionRefreshes;

    public Entity(Level level) {
        this.level = level;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }

    /** Recomputes the hitbox size; the stand-in counts the calls. */
    public void m_6210_() { dimensionRefreshes++; }
    public int dimensionRefreshes() { return dimensionRefreshes; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /**
     * Only stores the coordinates; Minecraft's setPos also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
}
