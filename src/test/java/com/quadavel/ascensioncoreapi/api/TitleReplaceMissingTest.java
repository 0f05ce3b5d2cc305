/*
 * A blank title, and a replace of a title already queued for register, are refused as they are
 * queued. A replace of a title the host lacks fails at setup, leaves Web Weaver uninstalled and
 * lets titles still be queued.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class TitleReplaceMissingTest {
    @Test
    void badQueuesAreRefusedAndAReplaceOfAMissingTitleFailsTheInstallLeavingItOpen() {
        // A name made only of whitespace counts as blank.
        assertThrows(IllegalArgumentException.class, () -> AscensionTitles.register(new TitleDefinition(" ", false)));
        AscensionTitles.register(new TitleDefinition("Web Weaver", false));
        // Web Weaver is already queued for register, so a replacement with the same name is
        // refused even with a different unique flag.
        assertThrows(IllegalArgumentException.class,
                () -> AscensionTitles.replace(new TitleDefinition("Web Weaver", true)));
        AscensionTitles.replace(new TitleDefinition("Ghost Queen", true));

        LoadingFailedException failure = assertThrows(LoadingFailedException.class,
                () -> new StandInLoader().load().setup());

        assertEquals("Cannot replace missing Kumodesu title: Ghost Queen", failure.getMessage());
        // The valid queued register was not installed, since setup stops on the failing replace.
        assertTrue(TitleRegistry.get("Web Weaver").isEmpty());
        // Not throwing shows queueing is open again after the failed install.
        AscensionTitles.register(new TitleDefinition("Later", false));
    }
}
