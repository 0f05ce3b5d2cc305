// Stand-in for the KumoDesu host mod's HumanEvolution: built-in human evolutions.
package com.kumodesu.mod.core.evolution.human;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum HumanEvolution implements Evolution {
    HUMAN(new Spec("Human", MonsterRank.E, 50, 20, 0, false)),
    WARRIOR(new Spec("Warrior", MonsterRank.D, 60, 20, 100, false, "human")),
    MAGE(new Spec("Mage", MonsterRank.D, 60, 25, 100, false, "human"));

    private final Spec s;

    HumanEvolution(Spec s) { this.s = s; }

    public static HumanEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "human"; }
    public String getName() { return s.name(); }
    public MonsterRank getRank() { return s.rank(); }
    public int getMaxLevel() { return s.maxLevel(); }
    public int getSkillPointsPerLevel() { return s.skillPoints(); }
    public int getEvolutionBonusPoints() { return s.bonusPoints(); }
    public boolean canFly() { return s.fly(); }
    public boolean isClass() { return this != HUMAN; }
    public Set<Evolution> getPrerequisites() { return s.prerequisites(); }
    public List<Evolution> getPossibleEvolutions() { return BuiltInEvolutions.successors(this); }

    public boolean canHoldItem() { return true; }
    public boolean canWearArmor() { return true; }
    public boolean isLandCreature() { return true; }
    public String getDescription() { return this == HUMAN ? "An ordinary human." : s.name() + ", a human class."; }
    public String getModelPrefix() { return "human"; }
}
