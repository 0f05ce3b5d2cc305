/*
 * Replaces the base mod's race skill lists outright, so the original bodies never run. Both
 * methods resolve the same way. An override's list wins if it is non-null. Otherwise a registered
 * definition's list is used, and failing that, the list the internal dispatch produces for the
 * evolution.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.RaceSkillInstances;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;
import com.quadavel.ascensioncoreapi.internal.KumodesuEvolutionDispatch;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = RaceSkillInstances.class, remap = false)
public interface RaceSkillInstancesMixin {

    @Overwrite
    static List<RaceSkillInstances.SkillEntry> getBaseSkills(Evolution evolution) {
        EvolutionOverride override = AscensionEvolutions.override(evolution).orElse(null);
        // A null list means the override leaves this list alone. An empty list is non-null and is
        // returned as is.
        if (override != null && override.baseSkills() != null) {
            return override.baseSkills();
        }
        // If a definition returns a null list, Optional.map yields an empty result and the
        // dispatch supplies the list instead.
        return AscensionEvolutions.definition(evolution)
                .map(EvolutionDefinition::baseSkills)
                .orElseGet(() -> KumodesuEvolutionDispatch.baseSkills(evolution));
    }

    @Overwrite
    static List<RaceSkillInstances.SkillEntry> getEvolutionBonuses(Evolution evolution) {
        EvolutionOverride override = AscensionEvolutions.override(evolution).orElse(null);
        if (override != null && override.evolutionSkills() != null) {
            return override.evolutionSkills();
        }
        return AscensionEvolutions.definition(evolution)
                .map(EvolutionDefinition::evolutionSkills)
                .orElseGet(() -> KumodesuEvolutionDispatch.evolutionSkills(evolution));
    }
}
