// Stand-in for the KumoDesu host mod's SnakeEvolution: built-in snake evolutions.
package com.kumodesu.mod.core.evolution.snakes;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum SnakeEvolution implements Evolution {
    SMALL_VIPER(new Spec("Small Viper", MonsterRank.F, 14, 30, 0, false)),
    GREAT_VIPER(new Spec("Great Viper", MonsterRank.D, 32, 45, 90, false, "small_viper"));

    private final Spec s;

    SnakeEvolution(Spec s) { this.s = s; }

    public static SnakeEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "snake"; }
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
