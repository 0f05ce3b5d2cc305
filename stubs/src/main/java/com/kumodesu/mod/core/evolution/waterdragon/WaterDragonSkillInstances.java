// Stand-in for the KumoDesu host mod's WaterDragonSkillInstances: base and bonus skills per water dragon evolution.
package com.kumodesu.mod.core.evolution.waterdragon;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class WaterDragonSkillInstances {
    public static List<SkillEntry> getBaseSkills(WaterDragonEvolution e) {
        return skills(e, "healing_magic", "recovery_magic");
    }
    public static List<SkillEntry> getEvolutionBonusSkills(WaterDragonEvolution e) {
        return skills(e, "spatial_magic");
    }
}
