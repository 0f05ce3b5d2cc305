/*
 * Immutable set of nine base stats for a custom evolution, handed to KumoDesu through RaceStats
 * getters that return the record components unchanged.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import com.kumodesu.mod.core.evolution.RaceStats;

/**
 * Base stats for a custom evolution; HP must be positive and every other
 * stat non-negative.
 */
public record BaseStats(
        int baseHP,
        int baseMP,
        int baseSPYellow,
        int baseSPRed,
        int baseAttack,
        int baseDefense,
        int baseMagic,
        int baseResistance,
        int baseSpeed
) implements RaceStats {
    /**
     * The check runs on every construction, so HP 0 or speed -1 fails with the same message; zero
     * is allowed for every stat except HP.
     */
    public BaseStats {
        if (baseHP < 1 || baseMP < 0 || baseSPYellow < 0 || baseSPRed < 0
                || baseAttack < 0 || baseDefense < 0 || baseMagic < 0
                || baseResistance < 0 || baseSpeed < 0) {
            throw new IllegalArgumentException("Base stats cannot be negative and HP must be positive");
        }
    }

    /**
     * Each getter returns its component as stored, so the constructor's ranges hold for every
     * value read through RaceStats.
     */
    @Override public int getBaseHP() { return baseHP; }
    @Override public int getBaseMP() { return baseMP; }
    @Override public int getBaseSPYellow() { return baseSPYellow; }
    @Override public int getBaseSPRed() { return baseSPRed; }
    @Override public int getBaseAttack() { return baseAttack; }
    @Override public int getBaseDefense() { return baseDefense; }
    @Override public int getBaseMagic() { return baseMagic; }
    @Override public int getBaseResistance() { return baseResistance; }
    @Override public int getBaseSpeed() { return baseSpeed; }
}
