/*
 * Checks when AscensionEvolutions rejects bad input. A duplicate id, a migration to MyMod:X and a
 * second migration of one source throw at once. Unknown references and migration cycles surface
 * only when StandInLoader setup runs. One loaded loader is reused, and each setup fails on the
 * next problem left. define and assertInstallFails are shared with the other install tests in this
 * package.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import static org.junit.jupiter.api.Assertions.*;

import com.kumodesu.mod.core.evolution.BoundBoxRegistry;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

/** Failed installs, fixed one after another while registration stays open; one JVM installs once. */
class EvolutionInstallFailuresTest {
    /**
     * Builds a minimal spider definition of rank F with one prerequisite, and base stats that are
     * all zero except the first, which is 1; callers chain evolutions or skills before build.
     */
    static EvolutionDefinition.Builder define(String id, String prerequisite) {
        return EvolutionDefinition.builder(id, "spider", "X", MonsterRank.F).prerequisites(prerequisite)
                .baseStats(new BaseStats(1, 0, 0, 0, 0, 0, 0, 0, 0));
    }

    /** Setup fails with the message, and nothing queued is installed. */
    static void assertInstallFails(StandInLoader loader, String message, String id) {
        assertEquals(message, assertThrows(LoadingFailedException.class, loader::setup).getMessage());
        assertFalse(AscensionEvolutions.isInstalled());
        assertTrue(AscensionEvolutions.find(id).isEmpty());
        assertNull(BoundBoxRegistry.getOverride(id));
    }

    @Test
    void eachFailedInstallLeavesNothingInstalledAndRegistrationOpen() {
        // mymod:b does not exist yet, so this link becomes the first failure.
        AscensionEvolutions.register(define("mymod:a", "small_lesser_taratect").evolutions("mymod:b").build());
        assertThrows(IllegalArgumentException.class,
                () -> AscensionEvolutions.register(define("mymod:a", "small_taratect").build()));
        assertThrows(IllegalArgumentException.class, () -> AscensionEvolutions.migrate("mymod:x", "MyMod:X"));
        AscensionEvolutions.migrate("mymod:gone", "mymod:c");
        assertThrows(IllegalArgumentException.class, () -> AscensionEvolutions.migrate("mymod:gone", "mymod:a"));
        StandInLoader loader = new StandInLoader().load();
        // The unknown migration target mymod:c is queued as well, yet the unknown evolution
        // reference is the one reported first.
        assertInstallFails(loader, "Evolution mymod:a references unknown evolution mymod:b", "mymod:a");

        AscensionEvolutions.register(define("mymod:b", "mymod:a").build());
        assertInstallFails(loader, "Evolution migration mymod:gone targets unknown evolution mymod:c", "mymod:b");

        AscensionEvolutions.register(define("mymod:c", "small_lesser_taratect").build());
        AscensionEvolutions.migrate("mymod:loop", "mymod:loop2");
        AscensionEvolutions.migrate("mymod:loop2", "mymod:loop");
        assertInstallFails(loader, "Evolution migration cycle involving mymod:loop", "mymod:c");
    }
}
