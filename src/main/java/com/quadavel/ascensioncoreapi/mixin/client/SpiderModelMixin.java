/*
 * Replaces SpiderModel's texture with a custom human-form texture, but only when the animatable
 * reports a human-form override and its evolution's definition supplies a non-null humanTexture.
 * Setting the value at the head skips the original method.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionAssets;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpiderModel.class, remap = false)
public abstract class SpiderModelMixin {
    @Inject(method = "getTextureResource", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$getCustomHumanTexture(
            SpiderGeoAnimatable animatable,
            CallbackInfoReturnable<ResourceLocation> cir
    ) {
        // Without the override flag, or with no definition or texture, nothing is set and the
        // original texture lookup runs.
        if (animatable.isHumanFormOverride()) {
            AscensionEvolutions.definition(animatable.getEvolution())
                    .map(EvolutionDefinition::assets)
                    .map(EvolutionAssets::humanTexture)
                    .filter(texture -> texture != null)
                    .ifPresent(cir::setReturnValue);
        }
    }
}
