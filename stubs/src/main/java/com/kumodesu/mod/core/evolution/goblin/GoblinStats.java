// Stand-in for the KumoDesu host mod's GoblinStats: base stats per goblin evolution.
package com.kumodesu.mod.core.evolution.goblin;

import com.kumodesu.mod.core.evolution.RaceStats;
import net.minecraft.util.RandomSource;

public final class GoblinStats {
    public static RaceStats getStatsForEvolution(GoblinEvolution e, RandomSource random, String className,
                                                 boolean ogreMagicCapable) {
        // A class name raises attack (10 -> 14); ogre-magic capability raises magic (6 -> 20).
        int atk = className == null || className.isBlank() ? 10 : 14;
        int mag = ogreMagicCapable ? 20 : 6;
        return RaceStats.Values.forTier(e.ordinal(), random, 40, 15, 40, 40, atk, 8, mag, 6, 10);
    }
}
