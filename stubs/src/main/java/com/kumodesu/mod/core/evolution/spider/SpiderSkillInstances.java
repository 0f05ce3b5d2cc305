// Stand-in for the KumoDesu host mod's SpiderSkillInstances: base and bonus skills per spider evolution.
package com.kumodesu.mod.core.evolution.spider;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class SpiderSkillInstances {
    public static List<SkillEntry> getBaseSkills(SpiderEvolution e) {
        return skills(e, "thread_control", "poison_fang");
    }
    public static List<SkillEntry> getEvolutionBonusSkills(SpiderEvolution e) { return skills(e, "detection"); }
}
