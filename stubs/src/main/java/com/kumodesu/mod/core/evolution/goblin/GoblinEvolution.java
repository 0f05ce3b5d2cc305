// Stand-in for the KumoDesu host mod's GoblinEvolution: built-in goblin evolutions.
package com.kumodesu.mod.core.evolution.goblin;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum GoblinEvolution implements Evolution {
    GOBLIN(new Spec("Goblin", MonsterRank.F, 15, 30, 0, false)),
    HOBGOBLIN(new Spec("Hobgoblin", MonsterRank.E, 25, 35, 60, false, "goblin")),
    OGRE(new Spec("Ogre", MonsterRank.C, 40, 45, 120, false, "hobgoblin"));

    private final Spec s;

    GoblinEvolution(Spec s) { this.s = s; }

    public static GoblinEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "goblin"; }
    public String getName() { return s.name(); }
    public MonsterRank getRank() { return s.rank(); }
    public int getMaxLevel() { return s.maxLevel(); }
    public int getSkillPointsPerLevel() { return s.skillPoints(); }
    public int getEvolutionBonusPoints() { return s.bonusPoints(); }
    public boolean canFly() { return s.fly(); }
    public boolean isClass() { return false; }
    public Set<Evolution> getPrerequisites() { return s.prerequisites(); }
    public List<Evolution> getPossibleEvolutions() { return BuiltInEvolutions.successors(this); }

    public boolean canHoldItem() { return true; }
    public boolean canWearArmor() { return this != GOBLIN; }
    public boolean isLandCreature() { return true; }
    public String getDescription() { return s.name() + ", a rank " + s.rank() + " goblin."; }
    public String getModelPrefix() { return getId(); }
}
