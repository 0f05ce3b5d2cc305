// Stand-in for the KumoDesu host mod's FireDragonStats: base stats per fire dragon evolution.
package com.kumodesu.mod.core.evolution.firedragon;

import com.kumodesu.mod.core.evolution.RaceStats;
import net.minecraft.util.RandomSource;

public final class FireDragonStats {
    public static RaceStats getStatsForEvolution(FireDragonEvolution e, RandomSource random) {
        return RaceStats.Values.forTier(e.ordinal(), random, 75, 45, 50, 50, 24, 16, 18, 14, 14);
    }
}
