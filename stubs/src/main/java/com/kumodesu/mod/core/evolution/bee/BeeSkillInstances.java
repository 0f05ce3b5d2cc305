// Stand-in for the KumoDesu host mod's BeeSkillInstances: base and bonus skills per bee evolution.
package com.kumodesu.mod.core.evolution.bee;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class BeeSkillInstances {
    public static List<SkillEntry> getBaseSkills(BeeEvolution e) { return skills(e, "poison_fang", "detection"); }
    public static List<SkillEntry> getEvolutionBonusSkills(BeeEvolution e) { return skills(e, "poison_magic"); }
}
