// Stand-in for the hitbox library's PartPositioner: computes where a part sits from its owner entity.
package dev.customhitboxlib.api;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface PartPositioner {
    Vec position(Entity owner);

    record Vec(double x, double y, double z) {
        public Vec add(double dx, double dy, double dz) { return new Vec(x + dx, y + dy, z + dz); }
    }
}
