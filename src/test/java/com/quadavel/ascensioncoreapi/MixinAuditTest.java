/*
 * Loads the host mod and this mod through StandInLoader, runs both setups, then has the Mixin
 * environment audit all targets. The test passes when the agent recorded no failures and
 * PlayerSpiderData is assignable to CustomClassState.
 */
package com.quadavel.ascensioncoreapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.quadavel.ascensioncoreapi.internal.CustomClassState;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

import standin.StandInLoader;
import standin.mixin.MixinAgent;

class MixinAuditTest {
    @Test
    void everyMixinAppliesToItsTarget() {
        new StandInLoader().load().setup();

        // The audit force-loads every target not loaded yet; any failure is recorded by the agent.
        MixinEnvironment.getCurrentEnvironment().audit();

        assertEquals(List.of(), MixinAgent.failures());
        assertTrue(CustomClassState.class.isAssignableFrom(PlayerSpiderData.class));
    }
}
