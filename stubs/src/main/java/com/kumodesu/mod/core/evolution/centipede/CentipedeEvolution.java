// Stand-in for the KumoDesu host mod's CentipedeEvolution: built-in centipede evolutions.
package com.kumodesu.mod.core.evolution.centipede;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum CentipedeEvolution implements Evolution {
    SMALL_CENTIPEDE(new Spec("Small Centipede", MonsterRank.F, 13, 29, 0, false)),
    GREAT_CENTIPEDE(new Spec("Great Centipede", MonsterRank.D, 31, 44, 85, false, "small_centipede"));

    private final Spec s;

    CentipedeEvolution(Spec s) { this.s = s; }

    public static CentipedeEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "centipede"; }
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
