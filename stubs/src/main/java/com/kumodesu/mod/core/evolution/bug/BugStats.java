// Stand-in for the KumoDesu host mod's BugStats: base stats per bug evolution.
package com.kumodesu.mod.core.evolution.bug;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class BugStats {
    public static RaceStats getStatsForEvolution(BugEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 15, 10, 30, 30, 6, 8, 4, 4, 12);
    }
}
