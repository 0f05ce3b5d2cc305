// Stand-in for the KumoDesu host mod's FishEvolution: built-in fish evolutions.
package com.kumodesu.mod.core.evolution.fish;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum FishEvolution implements Evolution {
    MINNOW(new Spec("Minnow", MonsterRank.F, 10, 25, 0, false)),
    PIKE(new Spec("Pike", MonsterRank.E, 24, 36, 50, false, "minnow"));

    private final Spec s;

    FishEvolution(Spec s) { this.s = s; }

    public static FishEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "fish"; }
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
