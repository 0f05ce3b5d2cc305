// Stand-in for the KumoDesu host mod's RandanelStats: base stats per randanel evolution.
package com.kumodesu.mod.core.evolution.dinosaurs;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class RandanelStats {
    public static RaceStats getStatsForEvolution(RandanelEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 60, 10, 45, 45, 18, 14, 4, 6, 12);
    }
}
