/*
 * Registers mymod:b with mymod:a as its prerequisite while mymod:a lists no evolutions, and
 * expects setup to reject the one-way prerequisite and install nothing.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import org.junit.jupiter.api.Test;

import standin.StandInLoader;

class OneWayPrerequisiteInstallTest {
    @Test
    void aPrerequisiteWithoutItsEvolutionLinkIsRefused() {
        AscensionEvolutions.register(EvolutionInstallFailuresTest.define("mymod:a", "small_lesser_taratect").build());
        AscensionEvolutions.register(EvolutionInstallFailuresTest.define("mymod:b", "mymod:a").build());
        EvolutionInstallFailuresTest.assertInstallFails(new StandInLoader().load(),
                "Custom evolution prerequisite mymod:a -> mymod:b is missing the reciprocal evolution link", "mymod:b");
    }
}
