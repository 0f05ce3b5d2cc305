/*
 * Runs the mod's internal startup. It first requires KumoDesu: Ascension to be present at exactly
 * SUPPORTED_KUMODESU_VERSION, and throws IllegalStateException otherwise. It then installs the
 * queued skill, title, evolution and damage element registrations in that order. Finally it logs
 * each count together with the detected version.
 */
package com.quadavel.ascensioncoreapi.internal;

import com.quadavel.ascensioncoreapi.AscensionCoreAPI;
import com.quadavel.ascensioncoreapi.api.AscensionDamageElements;
import com.quadavel.ascensioncoreapi.api.AscensionSkills;
import com.quadavel.ascensioncoreapi.api.AscensionTitles;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;

public final class InternalBootstrap {

    private InternalBootstrap() {
    }

    public static void install() {
        // An undetected mod fails here with its own message, before the version comparison.
        String installedVersion = CompatibilityDiagnostics.installedKumodesuVersion()
                .orElseThrow(() -> new IllegalStateException("KumoDesu: Ascension is required but was not detected"));
        if (!AscensionCoreAPI.SUPPORTED_KUMODESU_VERSION.equals(installedVersion)) {
            // crashDetails looks up the version again instead of reusing installedVersion.
            throw new IllegalStateException(CompatibilityDiagnostics.crashDetails());
        }
        // Nothing is installed unless the version check above has passed.
        int skillCount = AscensionSkills.installQueued();
        int titleCount = AscensionTitles.installQueued();
        int evolutionCount = AscensionEvolutions.installQueued();
        int elementCount = AscensionDamageElements.installQueued();
        AscensionCoreAPI.LOGGER.info(
                "Ascension Core API installed {} skill definitions, {} title definitions, {} evolution definitions, and {} damage bindings for Kumodesu {}",
                skillCount,
                titleCount,
                evolutionCount,
                elementCount,
                installedVersion
        );
    }
}
