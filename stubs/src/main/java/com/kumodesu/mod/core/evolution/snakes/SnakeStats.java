// Stand-in for the KumoDesu host mod's SnakeStats: base stats per snake evolution.
package com.kumodesu.mod.core.evolution.snakes;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class SnakeStats {
    public static RaceStats getStatsForEvolution(SnakeEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 35, 15, 40, 40, 14, 8, 6, 8, 15);
    }
}
