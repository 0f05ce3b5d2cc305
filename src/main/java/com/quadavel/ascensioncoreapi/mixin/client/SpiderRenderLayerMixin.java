/*
 * Lets a player's spider render use human-form assets for evolutions whose Ascension definition
 * supports human form. Inside `render`, the `isRenderRaceModel` redirect decides whether this case
 * applies and stores the answer in a per-thread flag. The `setHumanFormOverride` and
 * `getScaleForEvolution` redirects read that flag, and the RETURN injection clears it. The two
 * readers only see the decision if `render` reaches the `isRenderRaceModel` call before their
 * targets; otherwise they read the initial `false`.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.renderer.SpiderRenderLayer;
import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SpiderRenderLayer.class, remap = false)
public abstract class SpiderRenderLayerMixin {

    // Carries the custom human-form decision between the redirects of a single render call.
    @Unique
    private static final ThreadLocal<Boolean> ASCENSIONCOREAPI_HUMAN_FORM = ThreadLocal.withInitial(() -> Boolean.FALSE);

    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/kumodesu/mod/core/evolution/PlayerSpiderData;isRenderRaceModel()Z"
            ),
            remap = false
    )
    private boolean ascensioncoreapi$allowCustomHumanForm(PlayerSpiderData data) {
        // The custom case needs both the player's human form and a definition that opts in; an
        // evolution with no Ascension definition falls back to `false` through `orElse`.
        boolean customHuman = data.isHumanForm()
                && AscensionEvolutions.definition(data.getCurrentEvolution())
                .map(definition -> definition.supportsHumanForm())
                .orElse(false);
        // Stored here so the later redirects in the same render call can reuse the answer instead
        // of computing it again.
        ASCENSIONCOREAPI_HUMAN_FORM.set(customHuman);
        // OR-ing keeps the original behaviour: if race-model rendering was already on, it stays on
        // whatever `customHuman` is.
        return data.isRenderRaceModel() || customHuman;
    }

    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/kumodesu/mod/client/renderer/model/SpiderGeoAnimatable;setHumanFormOverride(Z)V"
            ),
            remap = false
    )
    private void ascensioncoreapi$selectCustomHumanAssets(SpiderGeoAnimatable animatable, boolean original) {
        // The flag can only turn the override on, never off. For example, `original` false with
        // the flag true gives true, and `original` true stays true.
        animatable.setHumanFormOverride(original || ASCENSIONCOREAPI_HUMAN_FORM.get());
    }

    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/kumodesu/mod/core/entity/GenericKumodesuMob;getScaleForEvolution(Lcom/kumodesu/mod/core/evolution/Evolution;)F"
            ),
            remap = false
    )
    private float ascensioncoreapi$useHumanScale(Evolution evolution) {
        // In the custom human case the evolution's size scaling is dropped for a fixed 1.0.
        // Otherwise the original static scale is returned unchanged.
        return ASCENSIONCOREAPI_HUMAN_FORM.get()
                ? 1.0F
                : GenericKumodesuMob.getScaleForEvolution(evolution);
    }

    @Inject(
            method = "render",
            at = @At("RETURN"),
            remap = false
    )
    private void ascensioncoreapi$clearRenderState(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            AbstractClientPlayer player,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo ci
    ) {
        // `remove` drops this thread's entry, so the next render starts from the initial `FALSE`
        // and never inherits the previous player's decision.
        ASCENSIONCOREAPI_HUMAN_FORM.remove();
    }
}
