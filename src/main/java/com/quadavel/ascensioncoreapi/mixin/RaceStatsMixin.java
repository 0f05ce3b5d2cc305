/*
 * Replaces the base mod's starting stat lookup with three steps: a stat override for the
 * evolution, then a registered definition, then the internal dispatch. Each step receives the same
 * random source, class name and flag.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.RaceStats;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;
import com.quadavel.ascensioncoreapi.internal.KumodesuEvolutionDispatch;

import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = RaceStats.class, remap = false)
public interface RaceStatsMixin {

    @Overwrite
    static RaceStats getStatsForEvolution(Evolution evolution, RandomSource random, String className,
                                          boolean ogreMagicCapable) {
        EvolutionOverride override = AscensionEvolutions.override(evolution).orElse(null);
        // hasBaseStats gates the override, so an override that only changes growth, skills or
        // scale does not take over stat rolls.
        if (override != null && override.hasBaseStats()) {
            return override.baseStats(evolution, random, className, ogreMagicCapable);
        }
        // A definition returning null makes Optional.map empty, so the dispatch supplies the stats
        // instead.
        return AscensionEvolutions.definition(evolution)
                .map(definition -> definition.baseStats(random, className, ogreMagicCapable))
                .orElseGet(() -> KumodesuEvolutionDispatch.stats(evolution, random, className, ogreMagicCapable));
    }
}
