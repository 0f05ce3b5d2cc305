// Stand-in for the KumoDesu host mod's RandanelEvolution: built-in randanel evolutions.
package com.kumodesu.mod.core.evolution.dinosaurs;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum RandanelEvolution implements Evolution {
    RANDANEL(new Spec("Randanel", MonsterRank.D, 30, 40, 0, false)),
    GREATER_RANDANEL(new Spec("Greater Randanel", MonsterRank.C, 45, 50, 140, false, "randanel"));

    private final Spec s;

    RandanelEvolution(Spec s) { this.s = s; }

    public static RandanelEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "randanel"; }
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
