// Stand-in for the KumoDesu host mod's MobBehaviorGoal: evolution id -> behavior factory, used when a mob's AI is set up.
package com.kumodesu.mod.core.entity.skillai;

import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class MobBehaviorGoal {
    private static final Map<String, Function<GenericKumodesuMob, MobBehavior>> BEHAVIORS = new ConcurrentHashMap<>();

    private MobBehaviorGoal() {}

    public static void registerBehavior(String evolutionId, Function<GenericKumodesuMob, MobBehavior> factory) {
        BEHAVIORS.put(evolutionId, factory);
    }

    /** The behavior for the mob's evolution, made by its registered factory; null when none is registered. */
    public static MobBehavior createFor(GenericKumodesuMob mob) {
        String id = mob.getMobEvolutionId();
        Function<GenericKumodesuMob, MobBehavior> factory = id == null ? null : BEHAVIORS.get(id);
        return factory == null ? null : factory.apply(mob);
    }
}
