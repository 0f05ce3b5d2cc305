/*
 * Lets a registered definition whose id matches the requested race id supply its own spawn
 * location; otherwise the original lookup runs.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.spawn.RaceSpawnConfig;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RaceSpawnConfig.class, remap = false)
public abstract class RaceSpawnConfigMixin {

    @Inject(method = "getSpawnLocation", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomSpawn(
            String raceId, CallbackInfoReturnable<RaceSpawnConfig.SpawnLocation> cir) {
        // A definition that has no location gives an empty result. The callback then stays
        // uncancelled and the base config decides.
        AscensionEvolutions.find(raceId)
                .map(EvolutionDefinition::spawnLocation)
                .filter(location -> location != null)
                .ifPresent(cir::setReturnValue);
    }
}
