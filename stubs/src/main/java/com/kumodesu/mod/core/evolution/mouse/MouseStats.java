// Stand-in for the KumoDesu host mod's MouseStats: base stats per mouse evolution.
package com.kumodesu.mod.core.evolution.mouse;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class MouseStats {
    public static RaceStats getStatsForEvolution(MouseEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 14, 10, 30, 30, 5, 4, 4, 4, 20);
    }
}
