// Stand-in for the KumoDesu host mod's MultipartMonsterBody: a segmented monster body (segment distances behind the head).
package com.kumodesu.mod.core.entity.multipart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.world.level.Level;

public class MultipartMonsterBody {
    private final Level level;
    private final List<Double> segments = new CopyOnWriteArrayList<>();

    public MultipartMonsterBody(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public void addSegment(double distanceBehind) { segments.add(distanceBehind); }
    public List<Double> segments() { return List.copyOf(segments); }
}
