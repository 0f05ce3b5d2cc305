// Stand-in for the KumoDesu host mod's BasiliskSkillInstances: base and bonus skills per basilisk evolution.
package com.kumodesu.mod.core.evolution.basilisk;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class BasiliskSkillInstances {
    public static List<SkillEntry> getBaseSkills(BasiliskEvolution e) {
        return skills(e, "petrifying_evil_eye", "poison_fang");
    }
    public static List<SkillEntry> getEvolutionBonusSkills(BasiliskEvolution e) {
        return skills(e, "petrifying_demon_eye");
    }
}
