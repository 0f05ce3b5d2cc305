package com.quadavel.ascensioncoreapi.api;

import static com.quadavel.ascensioncoreapi.api.AscensionPlayers.GrantResult.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.ModGameRules;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.skill.SkillCapability;
import com.kumodesu.mod.core.skill.SkillInstance;
import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.core.skill.SkillSlot;
import com.kumodesu.mod.core.skill.UniqueSkillOwnershipData;
import com.kumodesu.mod.core.title.UniqueTitleOwnershipData;
import com.quadavel.ascensioncoreapi.TestGame;
import com.quadavel.ascensioncoreapi.api.event.AscensionContentEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the player facade against one started game and checks both the host data it changes and
 * the content events it posts. A listener registered once records every event and cancels any
 * Before event whose id is in CANCEL_IDS. Both collections are cleared before each test, and each
 * test joins fresh players so their data and sync counters start empty. The helpers read the host
 * capabilities and ownership data directly, without going through the facade.
 */
class AscensionPlayersTest {
    private static final List<AscensionContentEvent> EVENTS = new ArrayList<>();
    private static final Set<String> CANCEL_IDS = new HashSet<>();
    /**
     * The shape of an unassigned slot as read by slot(): empty id, name and icon, level 1, and
     * both mode indexes 0.
     */
    private static final List<Object> EMPTY_SLOT = List.of("", "", "", 1, 0, 0);
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestGame.start();
        // The listener stays registered for the whole class, so events from every test land in
        // EVENTS until reset clears them.
        MinecraftForge.EVENT_BUS.addListener((AscensionContentEvent event) -> {
            EVENTS.add(event);
            if (event instanceof AscensionContentEvent.Before && CANCEL_IDS.contains(event.id())) event.setCanceled(true);
        });
    }

    @BeforeEach
    void reset() {
        EVENTS.clear();
        CANCEL_IDS.clear();
    }

    @Test
    void grantSkillAddsTheSkillOnceSyncsAndPostsBothEvents() {
        ServerPlayer player = TestGame.join();

        // Display names and ids both resolve. Poison Fang and poison_fang name the same skill, so
        // the third call finds it already owned and the level stays 1 instead of becoming 3.
        assertEquals(GRANTED, AscensionPlayers.grantSkill(player, "Poison Fang", 0));
        assertEquals(GRANTED, AscensionPlayers.grantSkill(player, "appraisal", 4));
        assertEquals(ALREADY_OWNED, AscensionPlayers.grantSkill(player, "poison_fang", 3));

        assertEquals(List.of(1, 4), List.of(level(player, "poison_fang"), level(player, "appraisal")));
        // Each successful grant syncs both capabilities once; the already-owned call syncs nothing
        // and posts no events.
        assertEquals(List.of(2, 2), List.of(SpiderCapability.syncCount(player), SkillCapability.syncCount(player)));
        assertEquals(List.of("Before SKILL GRANT poison_fang", "After SKILL GRANT poison_fang",
                "Before SKILL GRANT appraisal", "After SKILL GRANT appraisal"), events());
        // The After event carries the player's live host data, the same object the capability
        // returns.
        assertSame(data(player), EVENTS.get(1).data());
    }

    @Test
    void refusedGrantsChangeNothing() {
        ServerPlayer player = TestGame.join();
        ServerPlayer other = TestGame.join();
        // Cancelling detection and turning on the TRUE_UNIQUE rule set up the refusals; other then
        // becomes the recorded owner of gluttony.
        CANCEL_IDS.add("detection");
        trueUnique(true);
        assertEquals(GRANTED, AscensionPlayers.grantSkill(other, "gluttony", 1));
        EVENTS.clear();

        // An unknown skill is refused before any event is posted. Cancellation, another player's
        // claim and the evolution chain are each reported only after the Before event, as the
        // event list below shows.
        assertEquals(UNKNOWN_SKILL, AscensionPlayers.grantSkill(player, "Web Shot", 1));
        assertEquals(CANCELED, AscensionPlayers.grantSkill(player, "detection", 1));
        assertEquals(UNIQUE_OWNED_BY_ANOTHER, AscensionPlayers.grantSkill(player, "gluttony", 1));
        // The stand-in's chain: wisdom (unique) needs appraisal first.
        assertEquals(BLOCKED_BY_EVOLUTION_CHAIN, AscensionPlayers.grantSkill(player, "wisdom", 1));

        // No refusal adds a skill, records an owner or syncs the player.
        assertEquals(Set.of(), data(player).skillIds());
        assertNull(skillOwner("wisdom"));
        assertEquals("PLAYER " + other.m_20148_(), skillOwner("gluttony"));
        assertEquals(0, SpiderCapability.syncCount(player));
        assertEquals(List.of("Before SKILL GRANT detection", "Before SKILL GRANT gluttony", "Before SKILL GRANT wisdom"),
                events());
    }

    @Test
    void revokeSkillClearsLoadoutSlotsAndOnlyThePlayersOwnUniqueClaim() {
        ServerPlayer owner = TestGame.join();
        ServerPlayer holder = TestGame.join();
        // With the rule on, owner's grant records a claim on pride. With the rule off, holder also
        // takes pride without replacing that claim.
        trueUnique(true);
        assertEquals(GRANTED, AscensionPlayers.grantSkill(owner, "pride", 1));
        trueUnique(false);
        assertEquals(GRANTED, AscensionPlayers.grantSkill(holder, "pride", 1));
        AscensionPlayers.grantSkill(holder, "thread_control", 1);
        AscensionPlayers.grantSkill(holder, "poison_fang", 1);
        AscensionPlayers.assignSkill(holder, 0, 0, "thread_control");
        // Set 9, slot 4 is the last valid slot; the bounds loop in a later test rejects 10 and 5.
        AscensionPlayers.assignSkill(holder, 9, 4, "thread_control");
        AscensionPlayers.assignSkill(holder, 0, 1, "poison_fang");
        // Cancelling poison_fang makes its later revoke fail and keeps it in slot (0, 1).
        CANCEL_IDS.add("poison_fang");
        EVENTS.clear();

        // Revoking by display name clears every slot that holds the skill, here (0, 0) and (9, 4).
        assertTrue(AscensionPlayers.revokeSkill(holder, "Thread Control"));
        assertTrue(AscensionPlayers.revokeSkill(holder, "pride"));
        assertEquals("PLAYER " + owner.m_20148_(), skillOwner("pride"));
        assertTrue(AscensionPlayers.revokeSkill(owner, "pride"));
        assertFalse(AscensionPlayers.revokeSkill(holder, "poison_fang"));
        // A skill the player does not own returns false and posts no event.
        assertFalse(AscensionPlayers.revokeSkill(holder, "night_vision"));

        assertNull(skillOwner("pride"));
        assertEquals(Set.of("poison_fang"), data(holder).skillIds());
        assertEquals(EMPTY_SLOT, slot(holder, 0, 0));
        assertEquals(EMPTY_SLOT, slot(holder, 9, 4));
        assertEquals("poison_fang", slot(holder, 0, 1).get(0));
        assertEquals(List.of("Before SKILL REVOKE thread_control", "After SKILL REVOKE thread_control",
                "Before SKILL REVOKE pride", "After SKILL REVOKE pride", "Before SKILL REVOKE pride",
                "After SKILL REVOKE pride", "Before SKILL REVOKE poison_fang"), events());
    }

    @Test
    void titlesAreGrantedAndRevokedWithTheirUniqueOwner() {
        ServerPlayer first = TestGame.join();
        ServerPlayer second = TestGame.join();
        UniqueTitleOwnershipData owners = UniqueTitleOwnershipData.get(server);
        CANCEL_IDS.add("Kin Eater");

        // Web Weaver is refused before any event is posted.
        assertFalse(AscensionPlayers.grantTitle(first, "Web Weaver"));
        assertTrue(AscensionPlayers.grantTitle(first, "Ruler of Pride"));
        // Of the two refused Ruler of Pride grants that follow, only one posts a Before event. The
        // revoke by second, who never held the title, posts none.
        assertFalse(AscensionPlayers.grantTitle(first, "Ruler of Pride"));
        assertFalse(AscensionPlayers.grantTitle(second, "Ruler of Pride"));
        assertFalse(AscensionPlayers.grantTitle(second, "Kin Eater"));
        assertFalse(AscensionPlayers.revokeTitle(second, "Ruler of Pride"));
        assertTrue(AscensionPlayers.revokeTitle(first, "Ruler of Pride"));

        assertFalse(data(first).hasTitle("Ruler of Pride") || data(second).hasTitle("Kin Eater"));
        assertNull(owners.owner("Ruler of Pride"));
        assertEquals(List.of("Before TITLE GRANT Ruler of Pride", "After TITLE GRANT Ruler of Pride",
                "Before TITLE GRANT Ruler of Pride", "Before TITLE GRANT Kin Eater",
                "Before TITLE REVOKE Ruler of Pride", "After TITLE REVOKE Ruler of Pride"), events());
        // A holder revoking a title another player is recorded to own leaves that claim.
        assertTrue(AscensionPlayers.grantTitle(second, "Ruler of Pride"));
        // The claim is rewritten directly in the ownership data, so second holds the title while
        // first is the recorded owner.
        owners.claim("Ruler of Pride", first.m_20148_());
        assertTrue(AscensionPlayers.revokeTitle(second, "Ruler of Pride"));
        assertEquals(first.m_20148_(), owners.owner("Ruler of Pride"));
    }

    @Test
    void skillStateChangesTheOwnedInstanceAndSyncs() {
        ServerPlayer player = TestGame.join();
        AscensionPlayers.grantSkill(player, "thread_control", 1);
        // The instance is the live object inside the host data, and the facade calls below change
        // it in place.
        SkillInstance instance = data(player).getSkillInstance("thread_control");

        assertSame(instance, AscensionPlayers.skill(player, "Thread Control").orElseThrow());
        assertTrue(AscensionPlayers.setSkillLevel(player, "Thread Control", 3));
        // Starting from level 3, 350 experience raises the skill to level 4 with 50 left, so this
        // level step costs 300.
        assertTrue(AscensionPlayers.addSkillExperience(player, "thread_control", 350));
        assertTrue(AscensionPlayers.setSkillEnabled(player, "thread_control", false));
        assertTrue(AscensionPlayers.setSkillSubMode(player, "thread_control", 2));

        assertEquals(List.of(4, 50, false, 2),
                List.of(instance.getLevel(), instance.getExperience(), instance.isEnabled(), instance.getSubModeIndex()));
        // Five syncs: one for the grant and one for each of the four changes.
        assertEquals(5, SpiderCapability.syncCount(player));
        assertTrue(AscensionPlayers.skill(player, "grit").isEmpty());
        assertFalse(AscensionPlayers.setSkillLevel(player, "grit", 2));
        assertFalse(AscensionPlayers.addSkillExperience(player, "grit", 1));
        assertFalse(AscensionPlayers.setSkillEnabled(player, "grit", true));
        assertFalse(AscensionPlayers.setSkillSubMode(player, "grit", 0));
        // Argument checks come before the ownership lookup, so an invalid level, experience amount
        // or sub-mode throws even for a skill the player does not own.
        assertThrows(IllegalArgumentException.class, () -> AscensionPlayers.setSkillLevel(player, "grit", 0));
        assertThrows(IllegalArgumentException.class, () -> AscensionPlayers.addSkillExperience(player, "grit", 0));
        assertThrows(IllegalArgumentException.class, () -> AscensionPlayers.setSkillSubMode(player, "grit", -1));
    }

    @Test
    void assignSkillFillsASlotFromTheOwnedActiveSkillAndSyncsOnlyTheLoadout() {
        ServerPlayer player = TestGame.join();
        AscensionPlayers.grantSkill(player, "thread_control", 2);
        AscensionPlayers.grantSkill(player, "poison_fang", 1);
        AscensionPlayers.grantSkill(player, "night_vision", 1);

        // Slots are picked by set and index, and the display name resolves to the id stored in the
        // slot.
        assertTrue(AscensionPlayers.assignSkill(player, 2, 3, "Thread Control"));
        assertTrue(AscensionPlayers.assignSkill(player, 2, 4, "poison_fang"));
        // night_vision is owned but refused, and appraisal is not owned; both leave slot (0, 0)
        // empty.
        assertFalse(AscensionPlayers.assignSkill(player, 0, 0, "night_vision"));
        assertFalse(AscensionPlayers.assignSkill(player, 0, 0, "appraisal"));

        // The row follows slot() order: id, name, icon, level 2 from the grant, mode 1 and
        // sub-mode 0.
        assertEquals(List.of("thread_control", "Thread Control", SkillManager.getIcon("thread_control"), 2, 1, 0),
                slot(player, 2, 3));
        assertEquals(0, slot(player, 2, 4).get(4));
        assertEquals(EMPTY_SLOT, slot(player, 0, 0));
        // Assignments sync only the skill capability. The 3 grants sync both capabilities, and the
        // 2 successful assignments add to the skill count only, giving 3 and 5.
        assertEquals(List.of(3, 5), List.of(SpiderCapability.syncCount(player), SkillCapability.syncCount(player)));
        // Sets run from 0 to 9 and slots from 0 to 4. One step outside either range throws, for
        // clearing as well as assigning.
        for (int[] bad : new int[][] {{-1, 0}, {10, 0}, {0, -1}, {0, 5}}) {
            assertThrows(IndexOutOfBoundsException.class,
                    () -> AscensionPlayers.assignSkill(player, bad[0], bad[1], "thread_control"));
            assertThrows(IndexOutOfBoundsException.class, () -> AscensionPlayers.clearSkillSlot(player, bad[0], bad[1]));
        }
        assertTrue(AscensionPlayers.clearSkillSlot(player, 2, 3));
        assertEquals(EMPTY_SLOT, slot(player, 2, 3));
    }

    @Test
    void pointsAndRaceExperienceLevelThePlayerThroughTheHost() {
        ServerPlayer player = TestGame.join();
        AscensionPlayers.initializeRace(player, "small_lesser_taratect");
        PlayerSpiderData data = data(player);
        int maxHp = data.getMaxHP();

        // Points go to 7, then to 5 after adding -2. A negative total is rejected, but a negative
        // delta is not.
        assertTrue(AscensionPlayers.setSkillPoints(player, 7));
        assertTrue(AscensionPlayers.addSkillPoints(player, -2));
        assertThrows(IllegalArgumentException.class, () -> AscensionPlayers.setSkillPoints(player, -1));
        // 350 race experience takes the form from level 1 to 3 with 50 left, which adds its
        // per-level skill points twice.
        assertTrue(AscensionPlayers.addRaceExperience(player, 350));
        assertThrows(IllegalArgumentException.class, () -> AscensionPlayers.addRaceExperience(player, 0));

        SpiderEvolution form = SpiderEvolution.SMALL_LESSER_TARATECT;
        assertEquals(List.of(3, 50, 5 + 2 * form.getSkillPointsPerLevel()),
                List.of(data.getLevel(), data.getExperience(), data.getSkillPoints()));
        // The check expects max HP to rise by twice the hp of the growth delta the host computes
        // for level 2.
        assertEquals(maxHp + 2 * RaceGrowth.getGrowthDelta(form, 2, "", false, player.m_20148_()).hp(), data.getMaxHP());
    }

    @Test
    void mutateChangesTheLiveDataAndSyncMarksAndSendsBothCapabilities() {
        ServerPlayer player = TestGame.join();

        assertSame(data(player), AscensionPlayers.data(player).orElseThrow());
        // mutate hands the live data to the action and returns true when the player has host data.
        assertTrue(AscensionPlayers.mutate(player, data -> data.setAttack(42)));
        AscensionPlayers.sync(player);

        assertEquals(42, data(player).getAttack());
        // mutate and sync each mark both capabilities dirty and send them once, giving two of
        // each.
        assertEquals(List.of(2, 2, 2, 2), List.of(SpiderCapability.dirtyCount(player), SpiderCapability.syncCount(player),
                SkillCapability.dirtyCount(player), SkillCapability.syncCount(player)));
    }

    @Test
    void aPlayerWithoutHostDataIsLeftAlone() {
        // A player built directly, without joining, never gets host data attached.
        ServerPlayer stranger = new ServerPlayer(server.m_129783_(), null);

        assertTrue(AscensionPlayers.data(stranger).isEmpty());
        // Every call reports the missing data as MISSING_CAPABILITY or false, posts no event and
        // sends no sync.
        assertEquals(MISSING_CAPABILITY, AscensionPlayers.grantSkill(stranger, "appraisal", 1));
        assertFalse(AscensionPlayers.revokeSkill(stranger, "appraisal"));
        assertFalse(AscensionPlayers.grantTitle(stranger, "Kin Eater"));
        assertFalse(AscensionPlayers.setSkillLevel(stranger, "appraisal", 2));
        assertFalse(AscensionPlayers.assignSkill(stranger, 0, 0, "appraisal"));
        assertFalse(AscensionPlayers.clearSkillSlot(stranger, 0, 0));
        assertFalse(AscensionPlayers.addSkillPoints(stranger, 1));
        assertFalse(AscensionPlayers.addRaceExperience(stranger, 1));
        assertFalse(AscensionPlayers.mutate(stranger, data -> data.setAttack(1)));
        assertEquals(List.of(), EVENTS);
        assertEquals(0, SpiderCapability.syncCount(stranger));
    }

    private static PlayerSpiderData data(ServerPlayer player) {
        return SpiderCapability.get(player);
    }

    private static int level(ServerPlayer player, String skill) {
        return data(player).getSkillInstance(skill).getLevel();
    }

    /**
     * Reads a slot from the skill capability, failing if the capability is absent, as a list in
     * the same order as EMPTY_SLOT.
     */
    private static List<Object> slot(ServerPlayer player, int set, int index) {
        SkillSlot s = SkillCapability.get(player).resolve().orElseThrow().getSkillSet(set).getSlot(index);
        return List.of(s.getSkillId(), s.getSkillName(), s.getIconPath(), s.getLevel(), s.getModeIndex(),
                s.getSubModeIndex());
    }

    /**
     * Sets the host's TRUE_UNIQUE game rule through the server's game rules.
     */
    private static void trueUnique(boolean on) {
        server.m_129783_().m_46469_().m_46170_(ModGameRules.TRUE_UNIQUE).set(on);
    }

    /**
     * Returns the recorded owner as text, such as PLAYER followed by the UUID, or null when the
     * skill is unclaimed.
     */
    private static String skillOwner(String skill) {
        return UniqueSkillOwnershipData.get(server).getOwnerDescription(skill);
    }

    /**
     * Formats each event as its class simple name, type, action and id, for example Before SKILL
     * GRANT appraisal.
     */
    private static List<String> events() {
        return EVENTS.stream().map(e -> e.getClass().getSimpleName() + " " + e.type() + " " + e.action() + " " + e.id())
                .toList();
    }
}
