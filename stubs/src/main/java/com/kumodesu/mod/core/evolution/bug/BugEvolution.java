// Stand-in for the KumoDesu host mod's BugEvolution: built-in bug evolutions.
package com.kumodesu.mod.core.evolution.bug;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum BugEvolution implements Evolution {
    LARVA(new Spec("Larva", MonsterRank.F, 8, 25, 0, false)),
    BEETLE(new Spec("Beetle", MonsterRank.E, 18, 32, 40, true, "larva"));

    private final Spec s;

    BugEvolution(Spec s) { this.s = s; }

    public static BugEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "bug"; }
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
