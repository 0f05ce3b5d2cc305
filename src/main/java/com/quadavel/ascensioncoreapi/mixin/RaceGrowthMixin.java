/*
 * Redirects the base mod's stat growth lookups to registered evolutions before the original code
 * runs. Each injected method checks its sources in a fixed order. Once one source supplies a
 * value, that value becomes the return value, which cancels the original body. If no source
 * applies, the callback returns without setting anything and the original calculation proceeds
 * unchanged.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.RaceGrowth;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RaceGrowth.class, remap = false)
public abstract class RaceGrowthMixin {

    /**
     * Growth per level uses this priority: a registered class named by className, then an override
     * of the given evolution, then a registered definition of that evolution. A player's class
     * therefore outranks their race.
     */
    @Inject(method = "getGrowthDelta(Lcom/kumodesu/mod/core/evolution/Evolution;ILjava/lang/String;ZLjava/util/UUID;)Lcom/kumodesu/mod/core/evolution/RaceGrowth$StatDelta;",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomGrowth(
            Evolution evolution, int level, String className, boolean ogreMagicCapable, UUID playerId,
            CallbackInfoReturnable<RaceGrowth.StatDelta> cir) {
        // A null or blank class name skips the class lookup, so the evolution-based checks below
        // decide.
        if (className != null && !className.isBlank()) {
            // A match must be a class and carry its own growth override. A registered class
            // without one falls through to the evolution checks.
            EvolutionDefinition classDefinition = AscensionEvolutions.find(className)
                    .filter(Evolution::isClass)
                    .filter(EvolutionDefinition::hasClassGrowthOverride)
                    .orElse(null);
            if (classDefinition != null) {
                cir.setReturnValue(classDefinition.growth(level, className, ogreMagicCapable, playerId));
                // Setting a value cancels the original, but this handler would keep running and
                // overwrite the value with a lower-priority source without this return.
                return;
            }
        }

        EvolutionOverride override = AscensionEvolutions.override(evolution).orElse(null);
        if (override != null && override.hasGrowth()) {
            cir.setReturnValue(override.growth(evolution, level, className, ogreMagicCapable, playerId));
            return;
        }

        AscensionEvolutions.definition(evolution)
                .ifPresent(definition -> cir.setReturnValue(
                        definition.growth(level, className, ogreMagicCapable, playerId)));
    }

    /**
     * The bonus does not use className as a lookup key. It checks only the evolution's override,
     * then its definition.
     */
    @Inject(method = "getDelta1(Lcom/kumodesu/mod/core/evolution/Evolution;Ljava/lang/String;Z)Lcom/kumodesu/mod/core/evolution/RaceGrowth$StatDelta;",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomEvolutionBonus(
            Evolution evolution, String className, boolean ogreMagicCapable,
            CallbackInfoReturnable<RaceGrowth.StatDelta> cir) {
        EvolutionOverride override = AscensionEvolutions.override(evolution).orElse(null);
        if (override != null && override.hasEvolutionBonus()) {
            cir.setReturnValue(override.evolutionBonus(evolution, className, ogreMagicCapable));
            return;
        }

        AscensionEvolutions.definition(evolution)
                .ifPresent(definition -> cir.setReturnValue(definition.evolutionBonus(className, ogreMagicCapable)));
    }
}
