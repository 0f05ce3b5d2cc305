// Stand-in for the KumoDesu host mod's WaterDragonStats: base stats per water dragon evolution.
package com.kumodesu.mod.core.evolution.waterdragon;

import com.kumodesu.mod.core.evolution.RaceStats;

public final class WaterDragonStats {
    public static RaceStats getStatsForEvolution(WaterDragonEvolution e) {
        return RaceStats.Values.forTier(e.ordinal(), null, 78, 50, 50, 50, 20, 18, 20, 18, 13);
    }
}
