// Stand-in for the KumoDesu host mod's MultipartConfig: evolution id -> segmented body layout and factory.
package com.kumodesu.mod.core.entity.skillai;

import com.kumodesu.mod.core.entity.multipart.MultipartMonsterBody;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.minecraft.world.level.Level;

public final class MultipartConfig {
    public record Entry(int segmentCount, double segmentSpacing, BiFunction<Level, Boolean, MultipartMonsterBody> factory) {}

    private static final Map<String, Entry> CONFIGS = new ConcurrentHashMap<>();

    private MultipartConfig() {}

    public static void register(String evolutionId, int segmentCount, double segmentSpacing,
            BiFunction<Level, Boolean, MultipartMonsterBody> factory) {
        CONFIGS.put(evolutionId, new Entry(segmentCount, segmentSpacing, factory));
    }

    public static Entry get(String evolutionId) { return CONFIGS.get(evolutionId); }

    /**
     * Builds the body through the registered factory (Boolean = the level is client side) and lays out its
     * segments at 1..segmentCount times the spacing behind the head; null when the id has no entry.
     */
    public static MultipartMonsterBody createBody(String evolutionId, Level level) {
        Entry entry = evolutionId == null ? null : CONFIGS.get(evolutionId);
        if (entry == null) return null;
        MultipartMonsterBody body = entry.factory().apply(level, level.f_46443_);
        if (body != null) for (int i = 1; i <= entry.segmentCount(); i++) body.addSegment(i * entry.segmentSpacing());
        return body;
    }
}
