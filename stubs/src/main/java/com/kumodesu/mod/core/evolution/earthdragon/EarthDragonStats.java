// Stand-in for the KumoDesu host mod's EarthDragonStats: base stats per earth dragon evolution.
package com.kumodesu.mod.core.evolution.earthdragon;

import com.kumodesu.mod.core.evolution.RaceStats;
import net.minecraft.util.RandomSource;

public final class EarthDragonStats {
    public static RaceStats getStatsForEvolution(EarthDragonEvolution e, RandomSource random) {
        return RaceStats.Values.forTier(e.ordinal(), random, 80, 40, 50, 50, 20, 24, 14, 16, 10);
    }
}
