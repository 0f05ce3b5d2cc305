/*
 * Two ordered tests cover the reincarnation pool. First, setup fails on a pool id that names no
 * skill and then succeeds once that skill is queued. Second, the resulting pool order is checked
 * and a player initialised as reincarnated is shown to receive every pool skill. The order matters
 * because the second test relies on the install done at the end of the first. A third test checks
 * that ban rules and the experience multiplier are read and written through SkillBanConfig and
 * ExpGainConfig.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.logic.ExpGainConfig;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillBanConfig;
import com.kumodesu.mod.core.skill.SkillManager;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.LoadingFailedException;
import standin.StandInLoader;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReincarnationPoolAndSkillRulesTest {
    /**
     * The host's configured ids appear first (appraisal, detection), then the registered
     * reincarnation skill and the added ids in call order; "Night Vision" appears as night_vision.
     */
    private static final List<String> POOL =
            List.of("appraisal", "detection", "mymod:rebirth_flame", "night_vision", "mymod:frost_nova");

    @Test
    @Order(1)
    void anUnknownPoolIdFailsTheInstallThenTheSkillCanStillBeQueued() {
        AscensionSkills.registerReincarnation(new Skill("mymod:rebirth_flame", "Rebirth Flame"));
        // The display-style name is normalised to night_vision when it is queued.
        AscensionSkills.addToReincarnationPool("Night Vision");
        AscensionSkills.addToReincarnationPool("detection");
        // Nothing defines mymod:frost_nova yet, which makes the first setup fail.
        AscensionSkills.addToReincarnationPool("mymod:frost_nova");
        StandInLoader loader = new StandInLoader().load();

        LoadingFailedException failure = assertThrows(LoadingFailedException.class, loader::setup);

        assertEquals("Unknown reincarnation skill: mymod:frost_nova", failure.getMessage());
        // The failure leaves the host untouched: rebirth_flame is not installed and the pool still
        // holds only the two configured ids.
        assertTrue(SkillManager.getSkill("mymod:rebirth_flame").isEmpty());
        assertEquals(List.of("appraisal", "detection"), SkillBanConfig.getReincarnationSkills());
        // Queueing is still open after the failure, so the missing skill can be added and the same
        // loader set up again.
        AscensionSkills.register(new Skill("mymod:frost_nova", "Frost Nova"));
        loader.setup();
        assertTrue(AscensionSkills.isInstalled());
    }

    @Test
    @Order(2)
    void registeredPoolSkillsFollowTheConfiguredOnesAndReachAReincarnatedPlayer() {
        assertEquals(POOL, SkillBanConfig.getReincarnationSkills());
        assertEquals(POOL, AscensionSkillRules.reincarnationSkills());
        ServerPlayer player = new MinecraftServer().placeNewPlayer(null);

        // With the third argument true, initialisation hands out the reincarnation pool, and the
        // next assertion finds all five ids.
        assertEquals(AscensionPlayers.RaceResult.INITIALIZED,
                AscensionPlayers.initializeRace(player, "small_lesser_taratect", true));

        assertTrue(SpiderCapability.get(player).skillIds().containsAll(POOL));
    }

    @Test
    void banRulesAndTheExperienceMultiplierAreTheHosts() {
        AscensionSkillRules.ban("grit");
        // Read before the unban; the later assertion shows this list still holds grit after the
        // unban.
        List<String> banned = AscensionSkillRules.bannedSkills();
        assertTrue(SkillBanConfig.isSkillBanned("grit"));
        assertTrue(AscensionSkillRules.isBanned("grit"));

        AscensionSkillRules.unban("grit");

        assertEquals(List.of("grit"), banned);
        assertFalse(SkillBanConfig.isSkillBanned("grit"));
        // After unbanning its only entry the banned list is empty rather than null.
        assertEquals(List.of(), AscensionSkillRules.bannedSkills());
        // The multiplier is set directly on the host config and read back through
        // AscensionSkillRules.
        ExpGainConfig.setExpMultiplier(1.5);
        assertEquals(1.5, AscensionSkillRules.experienceMultiplier());
    }
}
