/*
 * Starts with the host mod reported at another version and checks that setup fails. The
 * compatibility details must be both the exception message and its single crash section, and
 * nothing may be installed.
 */
package com.quadavel.ascensioncoreapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quadavel.ascensioncoreapi.api.AscensionSkills;
import com.quadavel.ascensioncoreapi.internal.CompatibilityDiagnostics;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class StartWithWrongHostTest {
    @Test
    void anotherHostVersionStopsStartupWithTheCrashSection() {
        StandInLoader loader = new StandInLoader().withVersion("kumodesu", "0.3.7").load();

        LoadingFailedException failure = assertThrows(LoadingFailedException.class, loader::setup);

        assertEquals(CompatibilityDiagnostics.crashDetails(), failure.getMessage());
        assertEquals(List.of("Ascension Core API compatibility: " + CompatibilityDiagnostics.crashDetails()),
                failure.crashSections());
        // Setup fails before content is installed, so the skill facade reports itself uninstalled.
        assertFalse(AscensionSkills.isInstalled());
    }
}
