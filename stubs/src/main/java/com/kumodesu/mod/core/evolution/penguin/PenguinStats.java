// Stand-in for the KumoDesu host mod's PenguinStats: base stats per penguin evolution.
package com.kumodesu.mod.core.evolution.penguin;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class PenguinStats {
    public static RaceStats getStatsForEvolution(PenguinEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 35, 15, 35, 35, 8, 10, 6, 10, 9);
    }
}
