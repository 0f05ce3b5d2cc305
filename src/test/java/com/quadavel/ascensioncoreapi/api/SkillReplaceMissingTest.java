/*
 * Some checks happen when an entry is queued: malformed ids, and a replace of an id already queued
 * for register, are refused at once. A replace of an id the host lacks only fails at setup. That
 * leaves nothing installed, and queueing stays open.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class SkillReplaceMissingTest {
    @Test
    void badQueuesAreRefusedAndAReplaceOfAMissingSkillFailsTheInstallLeavingItOpen() {
        // Each id is refused at queue time; the id is passed as the assertion message so a failure
        // names which one got through.
        for (String id : List.of("w", "Web_Shot", "mymod:")) {
            assertThrows(IllegalArgumentException.class, () -> AscensionSkills.register(new Skill(id, "X")), id);
        }
        AscensionSkills.register(new Skill("mymod:web_shot", "Web Shot"));
        // mymod:web_shot is already queued for register, so a replacement of the same id is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> AscensionSkills.replace(new Skill("mymod:web_shot", "X")));
        // Queueing accepts this, because whether the host has mymod:ghost is only checked at
        // setup.
        AscensionSkills.replace(new Skill("mymod:ghost", "Ghost"));

        LoadingFailedException failure = assertThrows(LoadingFailedException.class,
                () -> new StandInLoader().load().setup());

        assertEquals("Cannot replace missing Kumodesu skill: mymod:ghost", failure.getMessage());
        // The earlier valid register was not installed either, since setup stops on the failing
        // replace.
        assertTrue(SkillManager.getSkill("mymod:web_shot").isEmpty());
        assertFalse(AscensionSkills.isInstalled());
        // Not throwing shows queueing reopened after the failed install.
        AscensionSkills.register(new Skill("mymod:later", "Later"));
    }
}
