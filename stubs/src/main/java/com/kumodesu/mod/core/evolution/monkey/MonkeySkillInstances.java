// Stand-in for the KumoDesu host mod's MonkeySkillInstances: base and bonus skills per monkey evolution.
package com.kumodesu.mod.core.evolution.monkey;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class MonkeySkillInstances {
    public static List<SkillEntry> getBaseSkills(MonkeyEvolution e) { return skills(e, "grit", "detection"); }
    public static List<SkillEntry> getEvolutionBonusSkills(MonkeyEvolution e) { return skills(e, "appraisal"); }
}
