// Stand-in for the KumoDesu host mod's TigerSkillInstances: base and bonus skills per tiger evolution.
package com.kumodesu.mod.core.evolution.tiger;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class TigerSkillInstances {
    public static List<SkillEntry> getBaseSkills(TigerEvolution e) { return skills(e, "grit", "night_vision"); }
    public static List<SkillEntry> getEvolutionBonusSkills(TigerEvolution e) { return skills(e, "terrain_magic"); }
}
