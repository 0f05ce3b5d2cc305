/*
 * Removes the host mod before loading and checks that setup fails with a plain required-mod
 * message.
 */
package com.quadavel.ascensioncoreapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class StartWithoutHostTest {
    @Test
    void aMissingHostStopsStartupWithoutTheCrashSection() {
        StandInLoader loader = new StandInLoader().without("kumodesu").load();

        LoadingFailedException failure = assertThrows(LoadingFailedException.class, loader::setup);

        assertEquals("KumoDesu: Ascension is required but was not detected", failure.getMessage());
        // Unlike the wrong-version case, no compatibility crash section is attached when the host
        // is absent.
        assertEquals(List.of(), failure.crashSections());
    }
}
