// Stand-in for the KumoDesu host mod's FireDragonSkillInstances: base and bonus skills per fire dragon evolution.
package com.kumodesu.mod.core.evolution.firedragon;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class FireDragonSkillInstances {
    public static List<SkillEntry> getBaseSkills(FireDragonEvolution e) { return skills(e, "fire_dragon", "grit"); }
    public static List<SkillEntry> getEvolutionBonusSkills(FireDragonEvolution e) { return skills(e, "black_magic"); }
}
