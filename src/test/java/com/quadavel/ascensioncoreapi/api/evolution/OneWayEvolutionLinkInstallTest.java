/*
 * Registers mymod:a with an evolution link to mymod:b while mymod:b names small_taratect as its
 * prerequisite, and expects setup to reject the one-way link, leaving nothing installed and
 * mymod:b absent.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import org.junit.jupiter.api.Test;

import standin.StandInLoader;

class OneWayEvolutionLinkInstallTest {
    @Test
    void anEvolutionLinkWithoutItsPrerequisiteIsRefused() {
        AscensionEvolutions.register(EvolutionInstallFailuresTest.define("mymod:a", "small_lesser_taratect")
                .evolutions("mymod:b").build());
        AscensionEvolutions.register(EvolutionInstallFailuresTest.define("mymod:b", "small_taratect").build());
        EvolutionInstallFailuresTest.assertInstallFails(new StandInLoader().load(),
                "Custom evolution link mymod:a -> mymod:b is missing the reciprocal prerequisite", "mymod:b");
    }
}
