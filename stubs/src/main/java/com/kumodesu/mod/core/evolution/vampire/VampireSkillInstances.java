// Stand-in for the KumoDesu host mod's VampireSkillInstances: base and bonus skills per vampire evolution.
package com.kumodesu.mod.core.evolution.vampire;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class VampireSkillInstances {
    public static List<SkillEntry> getBaseSkills(VampireEvolution e) { return skills(e, "dark_magic", "night_vision"); }
    public static List<SkillEntry> getEvolutionBonusSkills(VampireEvolution e) { return skills(e, "shadow_magic"); }
}
