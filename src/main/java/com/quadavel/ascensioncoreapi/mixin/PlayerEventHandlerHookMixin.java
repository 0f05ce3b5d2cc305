/*
 * Brackets the handler's item-use-finish callback. The finished item is handed to
 * GameplayHookBridge at the start, the handler's blood-relative meat increment is routed through
 * the bridge, and the item is cleared when the handler returns. Because capture runs at HEAD and
 * clearing at RETURN, the bridge holds the item for the whole handler body, including the
 * redirected call.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.PlayerEventHandler;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerEventHandler.class, remap = false)
public abstract class PlayerEventHandlerHookMixin {
    @Inject(method = "onLivingUseItemFinish", at = @At("HEAD"), remap = false)
    private static void ascensioncoreapi$captureConsumedItem(
            LivingEntityUseItemEvent.Finish event,
            CallbackInfo callbackInfo) {
        GameplayHookBridge.captureConsumedItem(event.getItem());
    }

    @Redirect(
            method = "onLivingUseItemFinish",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/kumodesu/mod/core/evolution/PlayerSpiderData;"
                            + "incrementBloodRelativeMeatConsumedCount()V"),
            remap = false)
    private static void ascensioncoreapi$replaceCannibalism(PlayerSpiderData data) {
        // Replaces the handler's direct increment. The count goes up only when the bridge
        // classifies this consumption as cannibalism; otherwise the call is dropped and the count
        // stays unchanged.
        if (GameplayHookBridge.countsAsCannibalism(data)) {
            data.incrementBloodRelativeMeatConsumedCount();
        }
    }

    @Inject(method = "onLivingUseItemFinish", at = @At("RETURN"), remap = false)
    private static void ascensioncoreapi$clearConsumedItem(
            LivingEntityUseItemEvent.Finish event,
            CallbackInfo callbackInfo) {
        GameplayHookBridge.clearConsumedItem();
    }
}
