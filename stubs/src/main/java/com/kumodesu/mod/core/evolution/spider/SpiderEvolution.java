// Stand-in for the KumoDesu host mod's SpiderEvolution: built-in spider evolutions.
package com.kumodesu.mod.core.evolution.spider;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import java.util.*;

public enum SpiderEvolution implements Evolution {
    SMALL_LESSER_TARATECT(new Spec("Small Lesser Taratect", MonsterRank.F, 10, 30, 0, false)),
    SMALL_TARATECT(new Spec("Small Taratect", MonsterRank.E, 20, 40, 50, false, "small_lesser_taratect")),
    ZOA_ELE(new Spec("Zoa Ele", MonsterRank.C, 35, 60, 150, false, "small_taratect"));

    private final Spec s;

    SpiderEvolution(Spec s) { this.s = s; }

    public static SpiderEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "spider"; }
    public String getName() { return s.name(); }
    public MonsterRank getRank() { return s.rank(); }
    public int getMaxLevel() { return s.maxLevel(); }
    public int getSkillPointsPerLevel() { return s.skillPoints(); }
    public int getEvolutionBonusPoints() { return s.bonusPoints(); }
    public boolean canFly() { return s.fly(); }
    public boolean isClass() { return false; }
    public Set<Evolution> getPrerequisites() { return s.prerequisites(); }
    public List<Evolution> getPossibleEvolutions() { return BuiltInEvolutions.successors(this); }

    public boolean canHoldItem() { return this == ZOA_ELE; }
    public boolean canWearArmor() { return false; }
    public boolean isLandCreature() { return true; }
    public String getDescription() { return s.name() + ", a rank " + s.rank() + " spider monster."; }
    public String getModelPrefix() { return getId(); }
    public List<Evolution> getPossibleEvolutions(SpiderEvolver evolver) { return getPossibleEvolutions(); }

    public enum MonsterRank { F, E, D, C, B, A, S }
}
