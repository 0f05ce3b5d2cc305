/*
 * Hooks the two appraisal entry points of AppraisalService into the APPRAISAL hook point, and
 * changes the race id that the entity appraisal generators read. At each entry point, a HEAD
 * injector lets listeners answer the appraisal outright. A RETURN injector passes the computed
 * result through GameplayHookBridge for adjustment. Both injectors do nothing when AscensionHooks
 * reports no listeners, and the full and unblockable flags given to the bridge tell the two entry
 * points apart.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.skill.AppraisalResult;
import com.kumodesu.mod.core.skill.AppraisalService;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.hook.AscensionHooks;
import com.quadavel.ascensioncoreapi.api.hook.KumodesuHookPoints;
import com.quadavel.ascensioncoreapi.api.hook.context.AppraisalHookContext;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AppraisalService.class, remap = false)
public abstract class AppraisalServiceMixin {

    @Inject(method = "executeAppraisalLogic", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$beforeAppraisal(ServerPlayer player, boolean full, CallbackInfoReturnable<AppraisalResult> cir) {
        // Skipping the bridge when nobody listens leaves the original appraisal untouched and
        // avoids building a context.
        if (!AscensionHooks.hasListeners(KumodesuHookPoints.APPRAISAL)) return;
        AppraisalHookContext context = GameplayHookBridge.appraisalBefore(player, full, false);
        // Setting a return value on this cancellable callback ends executeAppraisalLogic before
        // its body runs, so the RETURN injector below is not reached for a handled appraisal.
        if (context.isHandled()) {
            cir.setReturnValue(context.result());
        }
    }

    @Inject(method = "executeAppraisalLogic", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ascensioncoreapi$afterAppraisal(ServerPlayer player, boolean full, CallbackInfoReturnable<AppraisalResult> cir) {
        if (AscensionHooks.hasListeners(KumodesuHookPoints.APPRAISAL)) {
            // Whatever the bridge returns, even a different object, becomes the method's result.
            cir.setReturnValue(GameplayHookBridge.appraisalAfter(player, full, false, cir.getReturnValue()));
        }
    }

    @Inject(method = "executeUnblockableAppraisal", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$beforeUnblockableAppraisal(ServerPlayer player, CallbackInfoReturnable<AppraisalResult> cir) {
        if (!AscensionHooks.hasListeners(KumodesuHookPoints.APPRAISAL)) return;
        // The unblockable path has no full flag, so false is passed for it and true for the
        // unblockable flag.
        AppraisalHookContext context = GameplayHookBridge.appraisalBefore(player, false, true);
        if (context.isHandled()) {
            cir.setReturnValue(context.result());
        }
    }

    @Inject(method = "executeUnblockableAppraisal", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ascensioncoreapi$afterUnblockableAppraisal(ServerPlayer player, CallbackInfoReturnable<AppraisalResult> cir) {
        if (AscensionHooks.hasListeners(KumodesuHookPoints.APPRAISAL)) {
            cir.setReturnValue(GameplayHookBridge.appraisalAfter(player, false, true, cir.getReturnValue()));
        }
    }

    @Redirect(method = {"generateEntityAppraisal", "generateUnblockableEntityAppraisal"},
            at = @At(value = "INVOKE", target = "Lcom/kumodesu/mod/core/evolution/PlayerSpiderData;getRaceId()Ljava/lang/String;"),
            remap = false)
    private static String ascensioncoreapi$useEvolutionIdentity(PlayerSpiderData data) {
        // Every getRaceId call inside both generators goes through here: an evolution with a
        // custom definition reads as the race id "spider", and any other keeps its own race id.
        return AscensionEvolutions.definition(data.getCurrentEvolution()).isPresent() ? "spider" : data.getRaceId();
    }
}
