// Stand-in for the KumoDesu host mod's BeeStats: base stats per bee evolution.
package com.kumodesu.mod.core.evolution.bee;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class BeeStats {
    public static RaceStats getStatsForEvolution(BeeEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 18, 12, 32, 32, 8, 5, 6, 5, 18);
    }
}
