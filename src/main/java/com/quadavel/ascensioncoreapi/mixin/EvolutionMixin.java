/*
 * Replaces the static lookup and the default methods of the Evolution interface, so custom
 * evolutions registered with AscensionEvolutions resolve and answer queries the way built-in ones
 * do. Lookup by id tries custom evolutions first and only then the built-in dispatch, using a
 * remapped id. Each default getter starts from a fixed base value (an empty list, false, an empty
 * string, the race id or true) and lets an override rewrite it. The race checks all compare the
 * family that AscensionEvolutions assigns.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.RaceFamily;
import com.quadavel.ascensioncoreapi.internal.KumodesuEvolutionDispatch;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = Evolution.class, remap = false)
public interface EvolutionMixin {
    @Overwrite
    static Evolution fromId(String id) {
        // Null and empty ids yield null before any registry is consulted.
        if (id == null || id.isEmpty()) return null;
        // A custom evolution wins over a built-in one with the same id, since the built-in
        // dispatch is never reached once this finds a match.
        Evolution custom = AscensionEvolutions.resolveCustom(id).orElse(null);
        if (custom != null) return custom;
        // The id is remapped before dispatch, so a stored id may resolve to a different built-in
        // evolution than its text names.
        return KumodesuEvolutionDispatch.fromBuiltInId(AscensionEvolutions.remapBuiltInId(id));
    }

    @Overwrite
    default List<Evolution> getPossibleEvolutions() {
        // Only classes without their own getPossibleEvolutions reach this. They start from an
        // empty list, while BuiltInEvolutionMixin handles the listed classes that declare one.
        return AscensionEvolutions.applyEvolutionOverrides((Evolution) this, List.of(), null);
    }

    @Overwrite
    default boolean canHoldItem() { return AscensionEvolutions.override((Evolution) this).map(o -> o.canHoldItem(false)).orElse(false); }

    @Overwrite
    default boolean canWearArmor() { return AscensionEvolutions.override((Evolution) this).map(o -> o.canWearArmor(false)).orElse(false); }

    @Overwrite
    default String getDescription() { return AscensionEvolutions.override((Evolution) this).map(o -> o.description("")).orElse(""); }

    @Overwrite
    default String getModelPrefix() {
        // The race id serves both as the base handed to an override and as the result when no
        // override exists.
        Evolution self = (Evolution) this;
        return AscensionEvolutions.override(self)
                .map(o -> o.modelPrefix(self.getRaceId()))
                .orElse(self.getRaceId());
    }

    @Overwrite
    default boolean isSpiderRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.SPIDER; }

    @Overwrite
    default boolean isHumanRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.HUMAN; }

    @Overwrite
    default boolean isGoblinRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.GOBLIN; }

    @Overwrite
    default boolean isFrogRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.FROG; }

    @Overwrite
    default boolean isEarthDragonRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.EARTH_DRAGON; }

    @Overwrite
    default boolean isFireDragonRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.FIRE_DRAGON; }

    @Overwrite
    default boolean isLightDragonRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.LIGHT_DRAGON; }

    @Overwrite
    default boolean isWaterDragonRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.WATER_DRAGON; }

    @Overwrite
    default boolean isBasiliskRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.BASILISK; }

    @Overwrite
    default boolean isCentipedeRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.CENTIPEDE; }

    @Overwrite
    default boolean isSnailRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.SNAIL; }

    @Overwrite
    default boolean isBeeRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.BEE; }

    @Overwrite
    default boolean isPenguinRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.PENGUIN; }

    @Overwrite
    default boolean isMouseRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.MOUSE; }

    @Overwrite
    default boolean isVampireRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.VAMPIRE; }

    @Overwrite
    default boolean isFishRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.FISH; }

    @Overwrite
    default boolean isTigerRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.TIGER; }

    @Overwrite
    default boolean isLandCreature() {
        Evolution self = (Evolution) this;
        // Precedence is override first, then the custom definition's own land flag, then true; an
        // override is handed true as its base value.
        return AscensionEvolutions.override(self)
                .map(o -> o.landCreature(true))
                .orElseGet(() -> AscensionEvolutions.definition(self).map(definition -> definition.isLandCreature()).orElse(true));
    }

    @Overwrite
    default boolean isSnakeRace() { return AscensionEvolutions.raceFamily((Evolution) this) == RaceFamily.SNAKE; }
}
