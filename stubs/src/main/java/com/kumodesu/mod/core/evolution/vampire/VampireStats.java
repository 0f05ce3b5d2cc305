// Stand-in for the KumoDesu host mod's VampireStats: base stats per vampire evolution.
package com.kumodesu.mod.core.evolution.vampire;

import com.kumodesu.mod.core.evolution.RaceStats;
import net.minecraft.util.RandomSource;

public final class VampireStats {
    public static RaceStats getStatsForEvolution(VampireEvolution e, RandomSource random) {
        return RaceStats.Values.forTier(e.ordinal(), random, 55, 50, 45, 45, 16, 12, 20, 16, 15);
    }
}
