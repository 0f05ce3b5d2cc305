// Stand-in for the KumoDesu host mod's TigerEvolution: built-in tiger evolutions.
package com.kumodesu.mod.core.evolution.tiger;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum TigerEvolution implements Evolution {
    TIGER_CUB(new Spec("Tiger Cub", MonsterRank.F, 13, 30, 0, false)),
    SABER_TIGER(new Spec("Saber Tiger", MonsterRank.C, 42, 50, 140, false, "tiger_cub"));

    private final Spec s;

    TigerEvolution(Spec s) { this.s = s; }

    public static TigerEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "tiger"; }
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
