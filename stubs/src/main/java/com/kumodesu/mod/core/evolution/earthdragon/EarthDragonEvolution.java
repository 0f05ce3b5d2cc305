// Stand-in for the KumoDesu host mod's EarthDragonEvolution: built-in earth dragon evolutions.
package com.kumodesu.mod.core.evolution.earthdragon;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum EarthDragonEvolution implements Evolution {
    EARTH_DRAKE(new Spec("Earth Drake", MonsterRank.C, 40, 50, 0, false)),
    EARTH_WYRM(new Spec("Earth Wyrm", MonsterRank.B, 60, 65, 250, false, "earth_drake", "greater_randanel"));

    private final Spec s;

    EarthDragonEvolution(Spec s) { this.s = s; }

    public static EarthDragonEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "earth_dragon"; }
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
