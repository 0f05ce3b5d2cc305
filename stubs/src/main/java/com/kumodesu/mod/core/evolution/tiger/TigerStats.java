// Stand-in for the KumoDesu host mod's TigerStats: base stats per tiger evolution.
package com.kumodesu.mod.core.evolution.tiger;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class TigerStats {
    public static RaceStats getStatsForEvolution(TigerEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 45, 12, 42, 42, 20, 12, 4, 6, 19);
    }
}
