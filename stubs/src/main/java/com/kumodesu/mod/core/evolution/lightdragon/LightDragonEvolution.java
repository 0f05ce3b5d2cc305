// Stand-in for the KumoDesu host mod's LightDragonEvolution: built-in light dragon evolutions.
package com.kumodesu.mod.core.evolution.lightdragon;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum LightDragonEvolution implements Evolution {
    LIGHT_DRAKE(new Spec("Light Drake", MonsterRank.C, 44, 55, 0, true)),
    LIGHT_WYRM(new Spec("Light Wyrm", MonsterRank.A, 75, 75, 320, true, "light_drake"));

    private final Spec s;

    LightDragonEvolution(Spec s) { this.s = s; }

    public static LightDragonEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "light_dragon"; }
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
