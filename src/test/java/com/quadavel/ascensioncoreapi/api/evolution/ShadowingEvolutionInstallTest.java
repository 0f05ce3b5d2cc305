/*
 * Migrating mymod:cub to small_taratect and then registering mymod:cub are both accepted when
 * queued, but at setup the new id would resolve to a built-in, so the install is refused.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import org.junit.jupiter.api.Test;

import standin.StandInLoader;

class ShadowingEvolutionInstallTest {
    @Test
    void anIdThatResolvesToABuiltInIsRefused() {
        AscensionEvolutions.migrate("mymod:cub", "small_taratect");
        AscensionEvolutions.register(EvolutionInstallFailuresTest.define("mymod:cub", "small_lesser_taratect").build());
        EvolutionInstallFailuresTest.assertInstallFails(new StandInLoader().load(),
                "Cannot replace built-in Kumodesu evolution: mymod:cub", "mymod:cub");
    }
}
