// Stand-in for the KumoDesu host mod's FishSkillInstances: base and bonus skills per fish evolution.
package com.kumodesu.mod.core.evolution.fish;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class FishSkillInstances {
    public static List<SkillEntry> getBaseSkills(FishEvolution e) { return skills(e, "detection", "tenacity"); }
    public static List<SkillEntry> getEvolutionBonusSkills(FishEvolution e) { return skills(e, "recovery_magic"); }
}
