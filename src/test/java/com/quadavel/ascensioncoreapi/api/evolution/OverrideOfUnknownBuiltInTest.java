package com.quadavel.ascensioncoreapi.api.evolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.kumodesu.mod.core.evolution.fish.FishEvolution;
import com.quadavel.ascensioncoreapi.TestGame;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;

/** A failed install leaves registration open, so each install error has a game (a test class) of its own. */
class OverrideOfUnknownBuiltInTest {
    /** Queues a valid override, then the bad one: setup fails and neither is installed. */
    static void installFailsWith(String message, EvolutionOverride.Builder bad) {
        AscensionEvolutions.override(EvolutionOverride.builder("pike").name("Great Pike").build());
        AscensionEvolutions.override(bad.build());

        LoadingFailedException failure = assertThrows(LoadingFailedException.class, TestGame::start);

        assertEquals(message, failure.getMessage());
        assertFalse(AscensionEvolutions.isInstalled());
        assertEquals(List.of(), List.copyOf(AscensionEvolutions.registeredOverrides()));
        assertEquals("Pike", FishEvolution.PIKE.getName());
    }

    @Test
    void anUnknownBuiltInFailsTheInstall() {
        installFailsWith("Cannot override unknown built-in Kumodesu evolution: kraken", EvolutionOverride.builder("kraken"));
        // A second override of the same id is refused when queued.
        assertThrows(IllegalArgumentException.class,
                () -> AscensionEvolutions.override(EvolutionOverride.builder("pike").build()));
    }
}
