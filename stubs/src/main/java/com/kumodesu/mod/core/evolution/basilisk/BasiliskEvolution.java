// Stand-in for the KumoDesu host mod's BasiliskEvolution: built-in basilisk evolutions.
package com.kumodesu.mod.core.evolution.basilisk;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum BasiliskEvolution implements Evolution {
    SMALL_BASILISK(new Spec("Small Basilisk", MonsterRank.E, 20, 35, 0, false)),
    GREATER_BASILISK(new Spec("Greater Basilisk", MonsterRank.C, 40, 50, 150, false, "small_basilisk"));

    private final Spec s;

    BasiliskEvolution(Spec s) { this.s = s; }

    public static BasiliskEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "basilisk"; }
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
