// Stand-in for the KumoDesu host mod's FishStats: base stats per fish evolution.
package com.kumodesu.mod.core.evolution.fish;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class FishStats {
    public static RaceStats getStatsForEvolution(FishEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 22, 18, 30, 30, 7, 6, 8, 8, 16);
    }
}
