/*
 * Supplies the model scale for custom evolutions. A non-null scale from an override comes first,
 * then a registered definition's scale, and only then the base mod's own value.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.SizeHandler;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SizeHandler.class, remap = false)
public abstract class SizeHandlerMixin {

    @Inject(method = "getScaleForEvolution", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomScale(Evolution evolution, CallbackInfoReturnable<Float> cir) {
        AscensionEvolutions.override(evolution)
                .map(EvolutionOverride::scale)
                .ifPresent(scale -> {
                    // A null scale means the override does not set size, so the definition is
                    // consulted next.
                    if (scale != null) {
                        cir.setReturnValue(scale);
                    }
                });
        // Setting a return value cancels the callback, so isCancelled shows whether the override
        // already answered. Without this check the definition would overwrite that answer.
        if (cir.isCancelled()) {
            return;
        }

        AscensionEvolutions.definition(evolution)
                .ifPresent(definition -> cir.setReturnValue(definition.scale()));
    }
}
