// Stand-in for the KumoDesu host mod's BasiliskStats: base stats per basilisk evolution.
package com.kumodesu.mod.core.evolution.basilisk;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class BasiliskStats {
    public static RaceStats getStatsForEvolution(BasiliskEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 50, 25, 40, 40, 16, 14, 12, 10, 11);
    }
}
