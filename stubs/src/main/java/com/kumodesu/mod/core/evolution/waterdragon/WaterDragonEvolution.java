// Stand-in for the KumoDesu host mod's WaterDragonEvolution: built-in water dragon evolutions.
package com.kumodesu.mod.core.evolution.waterdragon;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum WaterDragonEvolution implements Evolution {
    WATER_DRAKE(new Spec("Water Drake", MonsterRank.C, 41, 51, 0, false)),
    WATER_WYRM(new Spec("Water Wyrm", MonsterRank.B, 61, 64, 255, true, "water_drake"));

    private final Spec s;

    WaterDragonEvolution(Spec s) { this.s = s; }

    public static WaterDragonEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "water_dragon"; }
    public String getName() { return s.name(); }
    public MonsterRank getRank() { return s.rank(); }
    public int getMaxLevel() { return s.maxLevel(); }
    public int getSkillPointsPerLevel() { return s.skillPoints(); }
    public int getEvolutionBonusPoints() { return s.bonusPoints(); }
    public boolean canFly() { return s.fly(); }
    public boolean isClass() { return false; }
    public Set<Evolution> getPrerequisites() { return s.prerequisites(); }
    public List<Evolution> getPossibleEvolutions() { return BuiltInEvolutions.successors(this); }
}
