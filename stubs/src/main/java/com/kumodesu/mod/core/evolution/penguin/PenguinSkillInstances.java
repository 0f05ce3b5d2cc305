// Stand-in for the KumoDesu host mod's PenguinSkillInstances: base and bonus skills per penguin evolution.
package com.kumodesu.mod.core.evolution.penguin;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class PenguinSkillInstances {
    public static List<SkillEntry> getBaseSkills(PenguinEvolution e) { return skills(e, "tenacity", "night_vision"); }
    public static List<SkillEntry> getEvolutionBonusSkills(PenguinEvolution e) { return skills(e, "recovery_magic"); }
}
