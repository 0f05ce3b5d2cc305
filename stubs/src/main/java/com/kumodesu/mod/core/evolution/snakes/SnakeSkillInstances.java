// Stand-in for the KumoDesu host mod's SnakeSkillInstances: base and bonus skills per snake evolution.
package com.kumodesu.mod.core.evolution.snakes;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class SnakeSkillInstances {
    public static List<SkillEntry> getBaseSkills(SnakeEvolution e) { return skills(e, "poison_fang", "detection"); }
    public static List<SkillEntry> getEvolutionBonusSkills(SnakeEvolution e) {
        return skills(e, "petrifying_evil_eye");
    }
}
