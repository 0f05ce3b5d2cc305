// Stand-in for the KumoDesu host mod's BugSkillInstances: base and bonus skills per bug evolution.
package com.kumodesu.mod.core.evolution.bug;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class BugSkillInstances {
    public static List<SkillEntry> getBaseSkills(BugEvolution e) { return skills(e, "night_vision", "detection"); }
    public static List<SkillEntry> getEvolutionBonusSkills(BugEvolution e) { return skills(e, "tenacity"); }
}
