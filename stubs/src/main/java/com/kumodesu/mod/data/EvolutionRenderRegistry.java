// Stand-in for the KumoDesu host mod's EvolutionRenderRegistry: inventory and preview render scales per evolution id.
package com.kumodesu.mod.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EvolutionRenderRegistry {
    private static final Map<String, float[]> SCALES = new ConcurrentHashMap<>();

    public static void registerScale(String evolutionId, float inventoryScale, float previewScale) {
        SCALES.put(evolutionId, new float[] {inventoryScale, previewScale});
    }

    // Unregistered ids render at 1.0.
    public static float getInventoryScale(String evolutionId) { return scale(evolutionId, 0); }
    public static float getPreviewScale(String evolutionId) { return scale(evolutionId, 1); }

    private static float scale(String evolutionId, int index) {
        float[] s = evolutionId == null ? null : SCALES.get(evolutionId);
        return s == null ? 1.0f : s[index];
    }
}
