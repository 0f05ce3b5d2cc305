/*
 * Exposes the race id carried by a race selection packet so the selection mixin can read it and
 * validate the choice.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.network.SelectRacePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = SelectRacePacket.class, remap = false)
public interface SelectRacePacketAccessor {

    @Accessor(value = "raceId", remap = false)
    String ascensioncoreapi$getRaceId();
}
