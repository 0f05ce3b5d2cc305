/*
 * Lets AscensionClientUI take over rendering for five of the mod's overlay classes. Each hook runs
 * at the head of an overlay's event handler and calls AscensionClientUI.renderOverlay with an id.
 * When that call returns true, the original handler is cancelled; otherwise it renders as usual.
 * require = 0 on every hook means a target class lacking the named method simply gets no hook
 * there.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.gui.AppraisalOverlay;
import com.kumodesu.mod.client.gui.DangerOverlay;
import com.kumodesu.mod.client.gui.DrowningOverlay;
import com.kumodesu.mod.client.gui.PoisonFangAnimationOverlay;
import com.kumodesu.mod.client.gui.SkillHUDOverlay;
import com.quadavel.ascensioncoreapi.api.client.AscensionClientUI;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {
        SkillHUDOverlay.class,
        AppraisalOverlay.class,
        DangerOverlay.class,
        DrowningOverlay.class,
        PoisonFangAnimationOverlay.class
}, remap = false)
public abstract class KumodesuOverlayMixin {
    @Inject(method = "onRenderGui", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$replaceOverlay(RenderGuiOverlayEvent.Post event, CallbackInfo ci) {
        ResourceLocation id = ascensioncoreapi$id();
        if (id != null && AscensionClientUI.renderOverlay(id, event)) {
            ci.cancel();
        }
    }

    // Uses the fixed POISON_FANG_HUD id instead of ascensioncoreapi$id, which has no case for
    // PoisonFangAnimationOverlay.
    @Inject(method = "onRenderOverlay", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$replacePoisonOverlay(RenderGuiOverlayEvent.Post event, CallbackInfo ci) {
        if (AscensionClientUI.renderOverlay(AscensionClientUI.POISON_FANG_HUD, event)) {
            ci.cancel();
        }
    }

    // This is the only hook that takes the Pre event. It asks with the VANILLA_HUD_SUPPRESSION id
    // no matter which of the five classes it was applied to.
    @Inject(method = "onPreRenderGui", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$replaceHudSuppression(RenderGuiOverlayEvent.Pre event, CallbackInfo ci) {
        if (AscensionClientUI.renderOverlay(AscensionClientUI.VANILLA_HUD_SUPPRESSION, event)) {
            ci.cancel();
        }
    }

    // Maps the overlay class this mixin was applied to onto its UI id
    private ResourceLocation ascensioncoreapi$id() {
        // Going through an Object reference lets instanceof compile, because the mixin class is
        // unrelated to the overlay types at compile time. A null result, for
        // PoisonFangAnimationOverlay or anything else, makes ascensioncoreapi$replaceOverlay leave
        // the original handler alone.
        Object self = this;
        if (self instanceof SkillHUDOverlay) {
            return AscensionClientUI.SKILL_HUD;
        }
        if (self instanceof AppraisalOverlay) {
            return AscensionClientUI.APPRAISAL_HUD;
        }
        if (self instanceof DangerOverlay) {
            return AscensionClientUI.DANGER_HUD;
        }
        if (self instanceof DrowningOverlay) {
            return AscensionClientUI.DROWNING_HUD;
        }
        return null;
    }
}
