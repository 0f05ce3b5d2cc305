// Stand-in for the KumoDesu host mod's BoundBoxRegistry: hitbox (width, height) overrides per evolution id.
package com.kumodesu.mod.core.evolution;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BoundBoxRegistry {
    private static final Map<String, float[]> OVERRIDES = new ConcurrentHashMap<>();

    public static void setOverride(String evolutionId, float width, float height) {
        OVERRIDES.put(evolutionId, new float[] {width, height});
    }

    // {width, height}, or null when the id has no override.
    public static float[] getOverride(String evolutionId) {
        float[] box = evolutionId == null ? null : OVERRIDES.get(evolutionId);
        return box == null ? null : box.clone();
    }
}
