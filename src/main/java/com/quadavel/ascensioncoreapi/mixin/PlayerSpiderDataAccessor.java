/*
 * Exposes setters for PlayerSpiderData's currentEvolution, raceId and className fields. This lets
 * the data mixin write them directly, without calling the class's own setter methods.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = PlayerSpiderData.class, remap = false)
public interface PlayerSpiderDataAccessor {
    @Accessor(value = "currentEvolution", remap = false)
    void ascensioncoreapi$setCurrentEvolution(Evolution evolution);

    @Accessor(value = "raceId", remap = false)
    void ascensioncoreapi$setRaceId(String raceId);

    @Accessor(value = "className", remap = false)
    void ascensioncoreapi$setClassName(String className);
}
