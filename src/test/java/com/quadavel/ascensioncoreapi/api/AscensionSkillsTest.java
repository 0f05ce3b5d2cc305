/*
 * Queues seven skill definitions through AscensionSkills, starts the shared test game, then checks
 * that setup put them into SkillManager with the unique and ruler markers each queueing call
 * implies. It also checks that queueing is closed afterwards. Standard error is captured during
 * setup so the reported install count can be checked.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;
import com.quadavel.ascensioncoreapi.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AscensionSkillsTest {
    private static final Skill WEB_SHOT = new Skill("mymod:web_shot", "Web Shot");
    private static final Skill GRIT = new Skill("grit", "True Grit", 1, false);
    /**
     * Collects what setup writes to System.err so the first test can search it for the install
     * count.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeAll
    static void start() {
        AscensionSkills.register(WEB_SHOT);
        AscensionSkills.registerUnique(new Skill("mymod:hunger", "Hunger"));
        AscensionSkills.registerRuler(new Skill("mymod:sloth", "Sloth"));
        // replace targets ids the host already defines, such as grit, while register adds new ids;
        // SkillRegisterExistingTest and SkillReplaceMissingTest show setup failing when either is
        // used the other way.
        AscensionSkills.replace(GRIT);
        AscensionSkills.replace(new Skill("gluttony", "Gluttony"));
        // The boolean is the ruler marker: pride is queued with true and wisdom with false, and
        // the marker assertions below read them back that way.
        AscensionSkills.replaceUnique(new Skill("pride", "Pride"), true);
        AscensionSkills.replaceUnique(new Skill("wisdom", "Wisdom"), false);
        // System.err is swapped only around TestGame.start and restored in finally, so a start
        // that throws does not leave later output captured in LOG.
        PrintStream err = System.err;
        System.setErr(new PrintStream(LOG, true));
        try {
            TestGame.start();
        } finally {
            System.setErr(err);
        }
    }

    @Test
    void setupInstallsQueuedSkillsIntoTheHostRegistryWithTheirMarkers() {
        // Seven matches the seven queueing calls in start. The whole log is the failure message,
        // so a mismatch shows what was actually printed.
        assertTrue(LOG.toString().contains("installed 7 skill definitions"), LOG.toString());
        // find normalises its key: "MyMod:Web Shot" is lower-cased and its space becomes an
        // underscore, which reaches mymod:web_shot and returns the very instance queued.
        assertSame(WEB_SHOT, AscensionSkills.find("MyMod:Web Shot").orElseThrow());
        assertSame(WEB_SHOT, SkillManager.getSkill("mymod:web_shot").orElseThrow());
        assertSame(GRIT, SkillManager.getSkill("grit").orElseThrow());
        // appraisal was never queued, so registeredIds covers the host's own skills as well as
        // installed ones.
        assertTrue(AscensionSkills.registeredIds().containsAll(List.of("mymod:web_shot", "mymod:sloth", "appraisal")));
        // {unique, ruler}: a replacement rewrites both markers to what it was queued with.
        assertEquals(List.of(false, false), markers("mymod:web_shot"));
        // The pairs trace each call: register gives {false, false}, registerUnique {true, false},
        // registerRuler {true, true} (a ruler is also unique), replace {false, false}, and
        // replaceUnique {true, ruler flag}.
        assertEquals(List.of(true, false), markers("mymod:hunger"));
        assertEquals(List.of(true, true), markers("MyMod:Sloth"));
        assertEquals(List.of(false, false), markers("gluttony"));
        assertEquals(List.of(true, true), markers("pride"));
        assertEquals(List.of(true, false), markers("wisdom"));
    }

    @Test
    void everyQueueingCallThrowsAfterSetup() {
        assertTrue(AscensionSkills.isInstalled());
        Skill late = new Skill("mymod:late", "Late");
        // The same Skill can be reused for each call because every call is refused before anything
        // is queued.
        assertThrows(IllegalStateException.class, () -> AscensionSkills.register(late));
        assertThrows(IllegalStateException.class, () -> AscensionSkills.registerRuler(late));
        // Even a replacement of an already installed skill is refused once setup has run.
        assertThrows(IllegalStateException.class, () -> AscensionSkills.replaceUnique(GRIT, false));
        assertThrows(IllegalStateException.class, () -> AscensionSkills.registerReincarnation(late));
        assertThrows(IllegalStateException.class, () -> AscensionSkills.addToReincarnationPool("grit"));
    }

    /**
     * Returns [unique, ruler] for an id, which goes through the same normalisation as find, so
     * "MyMod:Sloth" works.
     */
    private static List<Boolean> markers(String id) {
        return List.of(AscensionSkills.isUnique(id), AscensionSkills.isRuler(id));
    }
}
