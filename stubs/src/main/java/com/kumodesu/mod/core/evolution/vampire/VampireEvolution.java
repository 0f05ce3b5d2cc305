// Stand-in for the KumoDesu host mod's VampireEvolution: built-in vampire evolutions.
package com.kumodesu.mod.core.evolution.vampire;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum VampireEvolution implements Evolution {
    VAMPIRE_CHILD(new Spec("Vampire Child", MonsterRank.D, 30, 40, 0, false)),
    VAMPIRE_LORD(new Spec("Vampire Lord", MonsterRank.B, 65, 70, 280, true, "vampire_child"));

    private final Spec s;

    VampireEvolution(Spec s) { this.s = s; }

    public static VampireEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "vampire"; }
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
    public boolean canWearArmor() { return true; }
    public String getDescription() { return s.name() + ", a rank " + s.rank() + " vampire."; }
}
