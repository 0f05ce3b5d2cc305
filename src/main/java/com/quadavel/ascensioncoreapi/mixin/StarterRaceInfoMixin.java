/*
 * Adds custom starter evolutions to the list returned by the client-side starter race info.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.kumodesu.mod.core.evolution.Evolution;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StarterRaceInfo.class, remap = false)
public abstract class StarterRaceInfoMixin {

    /**
     * The injection runs at return, so the base list is built first. The append call receives that
     * list, and its result replaces the value callers get.
     */
    @Inject(method = "getStarterEvolutions", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ascensioncoreapi$appendCustomStarters(CallbackInfoReturnable<List<Evolution>> cir) {
        cir.setReturnValue(AscensionEvolutions.appendCustomStarterEvolutions(cir.getReturnValue()));
    }
}
