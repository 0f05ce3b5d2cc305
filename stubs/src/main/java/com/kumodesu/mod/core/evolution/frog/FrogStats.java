// Stand-in for the KumoDesu host mod's FrogStats: base stats per frog evolution.
package com.kumodesu.mod.core.evolution.frog;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class FrogStats {
    public static RaceStats getStatsForEvolution(FrogEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 25, 20, 35, 35, 8, 6, 10, 8, 14);
    }
}
