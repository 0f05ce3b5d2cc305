/*
 * Validates the race a client asks for before the server acts on it. The check runs at the head of
 * the packet's handling lambda and reads the requested id through the accessor. When the id does
 * not resolve to a starter, it stops the handler so the rest of its body does not run.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.network.SelectRacePacket;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SelectRacePacket.class, remap = false)
public abstract class SelectRacePacketMixin {

    @Inject(method = "lambda$handle$0", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$authorizeStarter(SelectRacePacket packet, ServerPlayer player,
                                                          PlayerSpiderData data, CallbackInfo ci) {
        String id = ((SelectRacePacketAccessor) packet).ascensioncoreapi$getRaceId();
        // An id that resolves to nothing becomes null and is rejected the same way as a
        // non-starter.
        Evolution evolution = AscensionEvolutions.findAny(id).orElse(null);
        // Only registered starter races may be picked through the selection packet
        if (evolution == null || !AscensionEvolutions.isStarter(evolution)) {
            // The player is given a component built from the error key, a fallback format and the
            // rejected id.
            player.m_213846_(Component.m_264642_(
                    "ascensioncoreapi.error.invalid_starter",
                    "Rejected unauthorized starter race: %s",
                    id));
            // Cancelling at the head skips the entire handler body for this packet.
            ci.cancel();
        }
    }
}
