// Stand-in for the KumoDesu host mod's GoblinSkillInstances: base and bonus skills per goblin evolution.
package com.kumodesu.mod.core.evolution.goblin;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class GoblinSkillInstances {
    public static List<SkillEntry> getBaseSkills(GoblinEvolution e) { return skills(e, "grit", "night_vision"); }
    public static List<SkillEntry> getEvolutionBonusSkills(GoblinEvolution e) { return skills(e, "tenacity"); }
}
