// Stand-in for the KumoDesu host mod's HumanSkillInstances: base and bonus skills per human evolution.
package com.kumodesu.mod.core.evolution.human;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class HumanSkillInstances {
    public static List<SkillEntry> getBaseSkills(HumanEvolution e) { return skills(e, "appraisal", "tenacity"); }
    public static List<SkillEntry> getEvolutionBonusSkills(HumanEvolution e) {
        return skills(e, e == HumanEvolution.MAGE ? "black_magic" : "grit");
    }
}
