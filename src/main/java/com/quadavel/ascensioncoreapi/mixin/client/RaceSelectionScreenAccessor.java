/*
 * Gives write access to RaceSelectionScreen's static RACES list, with @Mutable dropping its final
 * modifier so a new list can be assigned.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.kumodesu.mod.client.gui.RaceSelectionScreen;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = RaceSelectionScreen.class, remap = false)
public interface RaceSelectionScreenAccessor {
    @Mutable
    @Accessor(value = "RACES", remap = false)
    static void ascensioncoreapi$setRaces(List<StarterRaceInfo> races) {
        // Mixin generates the real body, so this line runs only if the accessor was never applied.
        throw new AssertionError();
    }
}
