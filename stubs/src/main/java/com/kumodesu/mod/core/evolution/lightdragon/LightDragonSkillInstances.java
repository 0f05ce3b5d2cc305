// Stand-in for the KumoDesu host mod's LightDragonSkillInstances: base and bonus skills per light dragon evolution.
package com.kumodesu.mod.core.evolution.lightdragon;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class LightDragonSkillInstances {
    public static List<SkillEntry> getBaseSkills(LightDragonEvolution e) {
        return skills(e, "light_dragon", "healing_magic");
    }
    public static List<SkillEntry> getEvolutionBonusSkills(LightDragonEvolution e) {
        return skills(e, "recovery_magic");
    }
}
