// Stand-in for the KumoDesu host mod's MonkeyEvolution: built-in monkey evolutions.
package com.kumodesu.mod.core.evolution.monkey;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum MonkeyEvolution implements Evolution {
    BABY_MONKEY(new Spec("Baby Monkey", MonsterRank.F, 11, 27, 0, false)),
    GREAT_MONKEY(new Spec("Great Monkey", MonsterRank.D, 29, 42, 80, false, "baby_monkey"));

    private final Spec s;

    MonkeyEvolution(Spec s) { this.s = s; }

    public static MonkeyEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "monkey"; }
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
