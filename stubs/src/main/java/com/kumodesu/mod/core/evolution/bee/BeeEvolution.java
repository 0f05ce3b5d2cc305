// Stand-in for the KumoDesu host mod's BeeEvolution: built-in bee evolutions.
package com.kumodesu.mod.core.evolution.bee;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum BeeEvolution implements Evolution {
    WORKER_BEE(new Spec("Worker Bee", MonsterRank.F, 10, 28, 0, true)),
    QUEEN_BEE(new Spec("Queen Bee", MonsterRank.C, 36, 48, 130, true, "worker_bee"));

    private final Spec s;

    BeeEvolution(Spec s) { this.s = s; }

    public static BeeEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "bee"; }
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
