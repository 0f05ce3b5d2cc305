// Stand-in for the KumoDesu host mod's FrogSkillInstances: base and bonus skills per frog evolution.
package com.kumodesu.mod.core.evolution.frog;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class FrogSkillInstances {
    public static List<SkillEntry> getBaseSkills(FrogEvolution e) { return skills(e, "poison_fang", "night_vision"); }
    public static List<SkillEntry> getEvolutionBonusSkills(FrogEvolution e) { return skills(e, "poison_magic"); }
}
