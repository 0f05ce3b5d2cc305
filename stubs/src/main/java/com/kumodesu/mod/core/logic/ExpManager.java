// Stand-in for the KumoDesu host mod's race experience: the multiplied experience levels a player up
// every 100 x level points; a level-up grants skill points (20 for humans, else the evolution's) and
// the race growth.
package com.kumodesu.mod.core.logic;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth;

public class ExpManager {
    public static void addExperience(PlayerSpiderData data, int amount) {
        data.setExperience(data.getExperience() + (int) Math.round(amount * ExpGainConfig.getExpMultiplier()));
        while (data.getExperience() >= 100 * data.getLevel()) {
            int level = data.getLevel();
            levelUp(data);
            if (data.getLevel() == level) break;
            data.setExperience(data.getExperience() - 100 * level);
        }
    }

    public static void levelUp(PlayerSpiderData data) {
        Evolution evolution = data.getCurrentEvolution();
        if (evolution == null || data.getLevel() >= evolution.getMaxLevel()) return;
        data.setLevel(data.getLevel() + 1);
        data.addSkillPoints(data.isHumanRace() ? 20 : evolution.getSkillPointsPerLevel());
        data.addMaxStats(RaceGrowth.getGrowthDelta(evolution, data.getLevel(), data.getClassName(), false,
                data.getPlayer() == null ? null : data.getPlayer().m_20148_()));
    }
}
