// Stand-in for the KumoDesu host mod's HumanStats: base stats per human evolution.
package com.kumodesu.mod.core.evolution.human;

import com.kumodesu.mod.core.evolution.RaceStats;
import net.minecraft.util.RandomSource;

public final class HumanStats {
    public static RaceStats getStatsForEvolution(HumanEvolution e, RandomSource random) {
        return RaceStats.Values.forTier(e.ordinal(), random, 50, 30, 50, 50, 10, 10, 10, 10, 10);
    }
}
