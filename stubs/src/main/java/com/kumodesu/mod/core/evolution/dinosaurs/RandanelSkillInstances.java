// Stand-in for the KumoDesu host mod's RandanelSkillInstances: base and bonus skills per randanel evolution.
package com.kumodesu.mod.core.evolution.dinosaurs;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class RandanelSkillInstances {
    public static List<SkillEntry> getBaseSkills(RandanelEvolution e) { return skills(e, "grit", "tenacity"); }
    public static List<SkillEntry> getEvolutionBonusSkills(RandanelEvolution e) { return skills(e, "seismic_magic"); }
}
