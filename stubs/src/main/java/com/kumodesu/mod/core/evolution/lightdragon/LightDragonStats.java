// Stand-in for the KumoDesu host mod's LightDragonStats: base stats per light dragon evolution.
package com.kumodesu.mod.core.evolution.lightdragon;

import com.kumodesu.mod.core.evolution.RaceStats;
import net.minecraft.util.RandomSource;

public final class LightDragonStats {
    public static RaceStats getStatsForEvolution(LightDragonEvolution e, RandomSource random) {
        return RaceStats.Values.forTier(e.ordinal(), random, 70, 60, 50, 50, 18, 16, 24, 20, 16);
    }
}
