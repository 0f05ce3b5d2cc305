/*
 * Checks that a minnow override whose replacement evolution skills name the unknown ink_jet fails
 * setup, so the queued pike override is not installed either.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class OverrideWithUnknownSkillTest {
    @Test
    void anUnknownSkillFailsTheInstall() {
        OverrideOfUnknownBuiltInTest.installFailsWith("Evolution override minnow references unknown skill ink_jet",
                EvolutionOverride.builder("minnow").replaceEvolutionSkills(List.of(new SkillEntry("ink_jet", 1))));
    }
}
