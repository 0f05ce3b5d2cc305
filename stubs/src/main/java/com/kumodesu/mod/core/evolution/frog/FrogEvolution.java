// Stand-in for the KumoDesu host mod's FrogEvolution: built-in frog evolutions.
package com.kumodesu.mod.core.evolution.frog;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum FrogEvolution implements Evolution {
    SMALL_POISON_TOAD(new Spec("Small Poison Toad", MonsterRank.F, 12, 28, 0, false)),
    POISON_TOAD(new Spec("Poison Toad", MonsterRank.E, 22, 38, 55, false, "small_poison_toad"));

    private final Spec s;

    FrogEvolution(Spec s) { this.s = s; }

    public static FrogEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "frog"; }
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
