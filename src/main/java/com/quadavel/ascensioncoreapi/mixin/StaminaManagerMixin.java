/*
 * Lets stamina listeners take over the base mod's per-tick stamina handling.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.IFoodData;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.logic.StaminaManager;
import com.quadavel.ascensioncoreapi.api.hook.AscensionHooks;
import com.quadavel.ascensioncoreapi.api.hook.KumodesuHookPoints;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StaminaManager.class, remap = false)
public abstract class StaminaManagerMixin {

    @Inject(method = "handleTickWithData", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$replaceStamina(
            Player player, FoodData foodData, IFoodData internal, PlayerSpiderData data, CallbackInfo ci) {
        // Because of the short-circuit, the bridge runs only when listeners exist. If the bridge
        // reports the tick handled, cancelling skips the base stamina logic for that tick.
        // Otherwise the original runs normally afterwards.
        if (AscensionHooks.hasListeners(KumodesuHookPoints.STAMINA)
                && GameplayHookBridge.stamina(player, foodData, internal, data).isHandled()) {
            ci.cancel();
        }
    }
}
