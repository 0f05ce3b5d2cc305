/*
 * Checks that a custom evolution granting the unknown skill mymod:web on evolution is accepted
 * when registered but fails setup, leaving it uninstalled.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import org.junit.jupiter.api.Test;

import standin.StandInLoader;

class UnknownSkillEvolutionInstallTest {
    @Test
    void anUnknownSkillIsRefused() {
        AscensionEvolutions.register(EvolutionInstallFailuresTest.define("mymod:a", "small_lesser_taratect")
                .evolutionSkill("mymod:web", 1).build());
        EvolutionInstallFailuresTest.assertInstallFails(new StandInLoader().load(),
                "Evolution mymod:a references unknown skill mymod:web", "mymod:a");
    }
}
