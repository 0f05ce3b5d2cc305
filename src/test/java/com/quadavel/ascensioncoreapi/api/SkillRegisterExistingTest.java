/*
 * Skill install is all-or-nothing. Queueing a new skill plus a registerUnique of the host's
 * existing grit makes setup fail with a duplicate message. Afterwards the new skill is absent, the
 * host's GritSkill is kept without the unique marker, and the API reports nothing installed.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.core.skill.impl.other.GritSkill;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class SkillRegisterExistingTest {
    @Test
    void registeringAnExistingIdFailsTheInstallWithNothingInstalled() {
        AscensionSkills.register(new Skill("mymod:web_shot", "Web Shot"));
        // Queueing does not check for the conflict with the host's grit; it surfaces only at
        // setup.
        AscensionSkills.registerUnique(new Skill("grit", "Grit"));

        LoadingFailedException failure = assertThrows(LoadingFailedException.class,
                () -> new StandInLoader().load().setup());

        assertEquals("Cannot register duplicate Kumodesu skill: grit", failure.getMessage());
        // web_shot was queued before grit yet is absent, so no queued entry is installed unless
        // all of them pass.
        assertTrue(SkillManager.getSkill("mymod:web_shot").isEmpty());
        assertInstanceOf(GritSkill.class, SkillManager.getSkill("grit").orElseThrow());
        // The unique marker that the failed registerUnique carried was not applied to the host
        // skill.
        assertFalse(SkillManager.isUniqueSkill("grit"));
        assertFalse(AscensionSkills.isInstalled());
    }
}
