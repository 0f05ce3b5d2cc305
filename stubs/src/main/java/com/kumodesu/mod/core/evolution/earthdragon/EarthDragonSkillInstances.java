// Stand-in for the KumoDesu host mod's EarthDragonSkillInstances: base and bonus skills per earth dragon evolution.
package com.kumodesu.mod.core.evolution.earthdragon;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class EarthDragonSkillInstances {
    public static List<SkillEntry> getBaseSkills(EarthDragonEvolution e) {
        return skills(e, "earth_dragon", "earth_magic");
    }
    public static List<SkillEntry> getEvolutionBonusSkills(EarthDragonEvolution e) {
        return skills(e, "seismic_magic");
    }
}
