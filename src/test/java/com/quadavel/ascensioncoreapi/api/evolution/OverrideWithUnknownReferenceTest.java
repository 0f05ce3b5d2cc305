/*
 * Checks that a minnow override linking to the unknown kraken fails setup, so the valid pike
 * override is not installed either.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import org.junit.jupiter.api.Test;

class OverrideWithUnknownReferenceTest {
    @Test
    void anUnknownReferenceFailsTheInstall() {
        OverrideOfUnknownBuiltInTest.installFailsWith("Evolution override minnow references unknown evolution kraken",
                EvolutionOverride.builder("minnow").addEvolutions("kraken"));
    }
}
