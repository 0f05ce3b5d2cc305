/*
 * Title install is all-or-nothing. Registering Kin Eater, which the host already defines, fails
 * setup with a duplicate message. Web Weaver, queued before it, is not installed, and the host's
 * Kin Eater keeps its own definition.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class TitleRegisterExistingTest {
    @Test
    void registeringAnExistingTitleFailsTheInstallWithNothingInstalled() {
        AscensionTitles.register(new TitleDefinition("Web Weaver", false));
        // Queueing accepts the clash; setup is what detects that the host has this title.
        AscensionTitles.register(new TitleDefinition("Kin Eater", true));

        LoadingFailedException failure = assertThrows(LoadingFailedException.class,
                () -> new StandInLoader().load().setup());

        assertEquals("Cannot register duplicate Kumodesu title: Kin Eater", failure.getMessage());
        assertTrue(TitleRegistry.get("Web Weaver").isEmpty());
        // The queued Kin Eater was unique, but the one in the registry is not, so the host
        // definition was not overwritten.
        assertFalse(TitleRegistry.get("Kin Eater").orElseThrow().isUnique());
    }
}
