// Stand-in for the KumoDesu host mod's CentipedeSkillInstances: base and bonus skills per centipede evolution.
package com.kumodesu.mod.core.evolution.centipede;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class CentipedeSkillInstances {
    public static List<SkillEntry> getBaseSkills(CentipedeEvolution e) {
        return skills(e, "poison_fang", "night_vision");
    }
    public static List<SkillEntry> getEvolutionBonusSkills(CentipedeEvolution e) { return skills(e, "detection"); }
}
