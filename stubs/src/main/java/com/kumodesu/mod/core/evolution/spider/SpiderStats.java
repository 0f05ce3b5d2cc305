// Stand-in for the KumoDesu host mod's SpiderStats: base stats per spider evolution.
package com.kumodesu.mod.core.evolution.spider;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class SpiderStats {
    public static RaceStats getStatsForEvolution(SpiderEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 30, 20, 40, 40, 12, 10, 8, 8, 16);
    }
}
