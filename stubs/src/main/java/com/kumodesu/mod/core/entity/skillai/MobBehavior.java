// Stand-in for the KumoDesu host mod's MobBehavior: per-evolution mob AI run each tick.
package com.kumodesu.mod.core.entity.skillai;

@FunctionalInterface
public interface MobBehavior {
    void tick();
}
