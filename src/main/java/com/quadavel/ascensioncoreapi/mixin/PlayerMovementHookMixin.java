/*
 * Wraps every Player tick with movement bookkeeping in GameplayHookBridge: beginMovement at the
 * start of the tick with the player's spider data, and endMovement when the tick returns.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Player.class, priority = 900)
public abstract class PlayerMovementHookMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void ascensioncoreapi$beforeMovement(CallbackInfo callbackInfo) {
        // The double cast lets the mixin class, which does not extend Player, refer to the target
        // instance.
        Player player = (Player) (Object) this;
        PlayerSpiderData data = SpiderCapability.get(player);
        // Players without spider data skip beginMovement, yet endMovement still runs for them at
        // return.
        if (data != null) {
            GameplayHookBridge.beginMovement(player, data);
        }
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void ascensioncoreapi$afterMovement(CallbackInfo callbackInfo) {
        GameplayHookBridge.endMovement((Player) (Object) this);
    }
}
