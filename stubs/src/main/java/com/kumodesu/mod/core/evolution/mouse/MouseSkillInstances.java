// Stand-in for the KumoDesu host mod's MouseSkillInstances: base and bonus skills per mouse evolution.
package com.kumodesu.mod.core.evolution.mouse;

import static com.kumodesu.mod.core.evolution.BuiltInEvolutions.skills;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import java.util.List;

public final class MouseSkillInstances {
    public static List<SkillEntry> getBaseSkills(MouseEvolution e) { return skills(e, "detection", "night_vision"); }
    public static List<SkillEntry> getEvolutionBonusSkills(MouseEvolution e) { return skills(e, "shadow_magic"); }
}
