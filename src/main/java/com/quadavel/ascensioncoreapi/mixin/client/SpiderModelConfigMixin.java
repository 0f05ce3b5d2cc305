/*
 * Replaces the model, animation and texture resources that SpiderModelConfig returns, in both
 * normal and human form, with the ones from an evolution's AscensionEvolutions definition. Each
 * hook runs at the head of its static method. A value found through assets sets the return value
 * and skips the original. No definition or a null asset leaves the Optional empty, and the
 * original lookup runs.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.renderer.model.SpiderModelConfig;
import com.kumodesu.mod.core.evolution.Evolution;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionAssets;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpiderModelConfig.class, remap = false)
public abstract class SpiderModelConfigMixin {
    /**
     * The handlers are static because the target methods are static, and a Mixin handler must
     * match its target in this respect.
     */
    @Inject(method = "getModelResource", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomModel(Evolution evolution, CallbackInfoReturnable<ResourceLocation> cir) {
        assets(evolution).map(EvolutionAssets::model).ifPresent(cir::setReturnValue);
    }

    @Inject(method = "getAnimationResource", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomAnimation(Evolution evolution, CallbackInfoReturnable<ResourceLocation> cir) {
        assets(evolution).map(EvolutionAssets::animation).ifPresent(cir::setReturnValue);
    }

    @Inject(method = "getTextureResource", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomTexture(Evolution evolution, CallbackInfoReturnable<ResourceLocation> cir) {
        assets(evolution).map(EvolutionAssets::texture).ifPresent(cir::setReturnValue);
    }

    /**
     * A definition may leave human-form resources null. An empty Optional then lets the original
     * human-form lookup run, so only a non-null resource replaces it.
     */
    @Inject(method = "getModelResourceHumanForm", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomHumanModel(Evolution evolution, CallbackInfoReturnable<ResourceLocation> cir) {
        assets(evolution).map(EvolutionAssets::humanModel).filter(value -> value != null).ifPresent(cir::setReturnValue);
    }

    @Inject(method = "getAnimationResourceHumanForm", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomHumanAnimation(Evolution evolution, CallbackInfoReturnable<ResourceLocation> cir) {
        assets(evolution).map(EvolutionAssets::humanAnimation).filter(value -> value != null).ifPresent(cir::setReturnValue);
    }

    @Inject(method = "getTextureResourceHumanForm", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$getCustomHumanTexture(Evolution evolution, CallbackInfoReturnable<ResourceLocation> cir) {
        assets(evolution).map(EvolutionAssets::humanTexture).filter(value -> value != null).ifPresent(cir::setReturnValue);
    }

    /**
     * Shared lookup for all six hooks: first the definition, then its assets. A null assets value
     * also gives an empty Optional, since Optional.map turns a null result into empty.
     */
    private static Optional<EvolutionAssets> assets(Evolution evolution) {
        return AscensionEvolutions.definition(evolution).map(EvolutionDefinition::assets);
    }
}
