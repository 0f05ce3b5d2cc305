// Stand-in for the KumoDesu host mod's PenguinEvolution: built-in penguin evolutions.
package com.kumodesu.mod.core.evolution.penguin;

import com.kumodesu.mod.core.evolution.*;
import com.kumodesu.mod.core.evolution.BuiltInEvolutions.Spec;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import java.util.*;

public enum PenguinEvolution implements Evolution {
    PENGUIN_CHICK(new Spec("Penguin Chick", MonsterRank.F, 12, 26, 0, false)),
    EMPEROR_PENGUIN(new Spec("Emperor Penguin", MonsterRank.D, 30, 40, 75, false, "penguin_chick"));

    private final Spec s;

    PenguinEvolution(Spec s) { this.s = s; }

    public static PenguinEvolution fromId(String id) { return BuiltInEvolutions.find(values(), id); }

    public String getId() { return name().toLowerCase(Locale.ROOT); }
    public String getRaceId() { return "penguin"; }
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
