// Stand-in for the KumoDesu host mod's SnailStats: base stats per snail evolution.
package com.kumodesu.mod.core.evolution.snail;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class SnailStats {
    public static RaceStats getStatsForEvolution(SnailEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 20, 15, 25, 25, 4, 16, 6, 10, 4);
    }
}
