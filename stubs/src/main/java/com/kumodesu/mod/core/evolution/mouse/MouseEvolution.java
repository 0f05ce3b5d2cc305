// Stand-in for the KumoDesu host mod's MouseEvolution: built-in mouse evolutions.
package com.kumodesu.mod.core.evolution.mouse;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum MouseEvolution implements Evolution {
    FIELD_MOUSE(new Spec("Field Mouse", MonsterRank.F, 7, 24, 0, false)),
    GREAT_RAT(new Spec("Great Rat", MonsterRank.E, 19, 33, 35, false, "field_mouse"));

    private final Spec s;

    MouseEvolution(Spec s) { this.s = s; }

    public static MouseEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "mouse"; }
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
