// Stand-in for the KumoDesu host mod's SnailSkillInstances: base and bonus skills per snail evolution.
package com.kumodesu.mod.core.evolution.snail;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class SnailSkillInstances {
    public static List<SkillEntry> getBaseSkills(SnailEvolution e) { return skills(e, "tenacity", "poison_magic"); }
    public static List<SkillEntry> getEvolutionBonusSkills(SnailEvolution e) { return skills(e, "recovery_magic"); }
}
