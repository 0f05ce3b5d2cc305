// Stand-in for the KumoDesu host mod's FireDragonEvolution: built-in fire dragon evolutions.
package com.kumodesu.mod.core.evolution.firedragon;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum FireDragonEvolution implements Evolution {
    FIRE_DRAKE(new Spec("Fire Drake", MonsterRank.C, 42, 52, 0, true)),
    FIRE_WYRM(new Spec("Fire Wyrm", MonsterRank.B, 62, 66, 260, true, "fire_drake"));

    private final Spec s;

    FireDragonEvolution(Spec s) { this.s = s; }

    public static FireDragonEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "fire_dragon"; }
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
