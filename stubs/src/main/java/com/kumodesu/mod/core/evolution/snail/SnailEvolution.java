// Stand-in for the KumoDesu host mod's SnailEvolution: built-in snail evolutions.
package com.kumodesu.mod.core.evolution.snail;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum SnailEvolution implements Evolution {
    SMALL_SNAIL(new Spec("Small Snail", MonsterRank.F, 9, 26, 0, false)),
    ARMORED_SNAIL(new Spec("Armored Snail", MonsterRank.E, 21, 34, 45, false, "small_snail"));

    private final Spec s;

    SnailEvolution(Spec s) { this.s = s; }

    public static SnailEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "snail"; }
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
