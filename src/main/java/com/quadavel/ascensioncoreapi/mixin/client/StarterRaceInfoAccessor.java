/*
 * Exposes the static `STARTER_RACES` list of `StarterRaceInfo` for reading and, through
 * `@Mutable`, for replacing it even when the field is final.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.StarterRaceInfo;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = StarterRaceInfo.class, remap = false)
public interface StarterRaceInfoAccessor {

    @Accessor(value = "STARTER_RACES", remap = false)
    static List<StarterRaceInfo> ascensioncoreapi$getStarterRaces() {
        // Mixin supplies the real body when it applies the accessor, so this throw is reached only
        // if that did not happen.
        throw new AssertionError();
    }

    @Mutable
    @Accessor(value = "STARTER_RACES", remap = false)
    static void ascensioncoreapi$setStarterRaces(List<StarterRaceInfo> races) {
        throw new AssertionError();
    }
}
