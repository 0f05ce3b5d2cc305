// Stand-in for the KumoDesu host mod's CentipedeStats: base stats per centipede evolution.
package com.kumodesu.mod.core.evolution.centipede;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class CentipedeStats {
    public static RaceStats getStatsForEvolution(CentipedeEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 30, 10, 38, 38, 12, 10, 4, 6, 17);
    }
}
