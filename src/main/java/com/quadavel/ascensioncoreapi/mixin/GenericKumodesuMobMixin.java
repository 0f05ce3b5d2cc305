/*
 * Lets custom evolution definitions set the scale that GenericKumodesuMob computes for an
 * evolution.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import com.kumodesu.mod.core.evolution.Evolution;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GenericKumodesuMob.class, remap = false)
public abstract class GenericKumodesuMobMixin {
    @Inject(method = "getScaleForEvolution", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomScale(Evolution evolution, CallbackInfoReturnable<Float> cir) {
        // For an evolution with a definition, the definition's scale is returned and the original
        // calculation is skipped; any other evolution falls through to the original code.
        AscensionEvolutions.definition(evolution).ifPresent(definition -> cir.setReturnValue(definition.scale()));
    }
}
