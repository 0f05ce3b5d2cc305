/*
 * Queues one new title and one replacement, starts the shared test game, then checks both reach
 * TitleRegistry as the same instances and that queueing is refused once setup has run.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;
import com.quadavel.ascensioncoreapi.TestGame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AscensionTitlesTest {
    private static final TitleDefinition WEAVER = new TitleDefinition("Web Weaver", false);
    private static final TitleDefinition KIN_EATER = new TitleDefinition("Kin Eater", true);

    @BeforeAll
    static void start() {
        AscensionTitles.register(WEAVER);
        // Kin Eater already exists in the host, so it goes through replace;
        // TitleRegisterExistingTest shows register failing setup for this name.
        AscensionTitles.replace(KIN_EATER);
        TestGame.start();
    }

    @Test
    void setupInstallsQueuedTitlesIntoTheHostRegistry() {
        assertSame(WEAVER, AscensionTitles.find("Web Weaver").orElseThrow());
        assertSame(KIN_EATER, TitleRegistry.get("Kin Eater").orElseThrow());
        // registered holds installed titles whether they were added or replaced.
        assertTrue(AscensionTitles.registered().containsAll(List.of(WEAVER, KIN_EATER)));
    }

    @Test
    void queueingThrowsAfterSetup() {
        assertThrows(IllegalStateException.class, () -> AscensionTitles.register(new TitleDefinition("Late", false)));
        // replace is refused too, even for a title that is already installed.
        assertThrows(IllegalStateException.class, () -> AscensionTitles.replace(WEAVER));
    }
}
