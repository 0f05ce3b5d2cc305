/*
 * Drives AscensionHooks directly and through each KumodesuHookPoints hook, wired into a game
 * started once for the class. The first test covers registration, priority order, owner ids,
 * closing, type checks and the wrapping of listener failures. The others damage, appraise, feed,
 * tick and cast with players from TestGame, and check how a listener's changes reach the host.
 * Listeners are registered in try-with-resources so each is closed after its test. They call
 * through one-element arrays that the test reassigns between steps, so one registration can play
 * several roles.
 */
package com.quadavel.ascensioncoreapi.api.hook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.IFoodData;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.logic.DamageElement;
import com.kumodesu.mod.core.logic.StaminaManager;
import com.kumodesu.mod.core.skill.AppraisalResult;
import com.kumodesu.mod.core.skill.AppraisalService;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;
import com.kumodesu.mod.core.skill.SkillManager;
import com.quadavel.ascensioncoreapi.TestGame;
import com.quadavel.ascensioncoreapi.api.hook.context.AppraisalHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.CannibalismHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.DamageHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.SkillExecutionHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.StaminaHookContext;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

/**
 * Needed because the Consumer arrays below are created raw and used as generic ones.
 */
@SuppressWarnings("unchecked")
class HookPointsTest {
    /**
     * Starting the game in a static initialiser gives all tests one server; the movement test
     * ticks it.
     */
    private static final MinecraftServer SERVER = TestGame.start();

    /**
     * A joined player set to Small Lesser Taratect, the spider evolution that the appraisal,
     * cannibalism, stamina, movement and skill tests start from.
     */
    private static ServerPlayer spider() {
        ServerPlayer player = TestGame.join();
        data(player).init(SpiderEvolution.SMALL_LESSER_TARATECT);
        return player;
    }

    private static PlayerSpiderData data(ServerPlayer player) {
        return SpiderCapability.get(player);
    }

    @Test
    void listenersRunByPriorityUntilClosedAndFailuresNameTheOwner() {
        HookKey<StringBuilder> key = HookKey.create("mymod", "probe", StringBuilder.class);
        // The owner is trimmed and lower-cased, as owners reports mymod for it.
        HookRegistration a = AscensionHooks.register(" MyMod ", key, out -> out.append('a'));
        HookRegistration b = AscensionHooks.register("other_mod", key, 5, out -> out.append('b'));
        HookRegistration c = AscensionHooks.register("mymod", key, out -> out.append('c'));
        // Priority 5 puts other_mod ahead of the two listeners registered without a priority,
        // which keep their registration order, hence "bac".
        assertEquals(List.of("other_mod", "mymod", "mymod"), AscensionHooks.owners(key));
        assertEquals("bac", AscensionHooks.dispatch(key, new StringBuilder()).toString());
        assertThrows(IllegalArgumentException.class, () -> AscensionHooks.register("a", key, out -> {}));

        // Closing twice is harmless, and c, with the same owner, stays registered.
        a.close();
        a.close();
        assertFalse(a.isRegistered());
        assertTrue(c.isRegistered());
        assertEquals("bc", AscensionHooks.dispatch(key, new StringBuilder()).toString());

        // The raw cast gets past the compiler, so dispatch's own runtime check rejects the String,
        // naming the key and the required type.
        @SuppressWarnings({"unchecked", "rawtypes"})
        IllegalArgumentException wrongType = assertThrows(IllegalArgumentException.class,
                () -> AscensionHooks.dispatch((HookKey) key, "text"));
        assertEquals("Hook mymod:probe requires java.lang.StringBuilder", wrongType.getMessage());

        IllegalStateException boom = new IllegalStateException("boom");
        // Priority 10 makes the failing listener run first.
        HookRegistration failing = AscensionHooks.register("failing_mod", key, 10, out -> { throw boom; });
        StringBuilder out = new StringBuilder();
        HookExecutionException failure = assertThrows(HookExecutionException.class, () -> AscensionHooks.dispatch(key, out));
        assertEquals("Addon failing_mod failed while handling Ascension hook mymod:probe", failure.getMessage());
        assertSame(boom, failure.getCause());
        // The builder is still empty, so no listener ran after the one that threw.
        assertEquals("", out.toString());

        List.of(b, c, failing).forEach(HookRegistration::close);
        assertFalse(AscensionHooks.hasListeners(key));
        assertEquals(List.of(), AscensionHooks.owners(key));
    }

    @Test
    void damageListenersChangeClampOrCancelTheHurtWithoutReentry() {
        ServerPlayer target = TestGame.join();
        ServerPlayer attacker = TestGame.join();
        ServerPlayer bystander = TestGame.join();
        List<DamageHookContext> seen = new ArrayList<>();
        // Assigned before each damage call; the registered listener records the context, then runs
        // whatever is stored here.
        Consumer<DamageHookContext>[] action = new Consumer[1];
        try (HookRegistration ignored = AscensionHooks.register("mymod", KumodesuHookPoints.DAMAGE, context -> {
            seen.add(context);
            action[0].accept(context);
        })) {
            action[0] = context -> context.setAmount(3);
            // The listener's amount is applied, not the requested 10; later, the unchanged amounts
            // 1 and then 5 lower m_21223_ one for one, from 17 to 16 to 11.
            assertTrue(target.m_6469_(new DamageSource(attacker, "fire_dragon"), 10));
            assertEquals(17, target.m_21223_());
            assertSame(target, seen.get(0).target());
            assertSame(attacker, seen.get(0).attacker());
            // A DamageSource named fire_dragon is reported as FIRE, and one with a null name as
            // PHYSICAL.
            assertEquals(DamageElement.FIRE, seen.get(0).element());

            action[0] = context -> context.setAmount(-5);
            // A negative amount leaves m_21223_ at 17, though the call still returns true.
            assertTrue(target.m_6469_(new DamageSource(attacker, null), 4));
            assertEquals(17, target.m_21223_());
            assertEquals(DamageElement.PHYSICAL, seen.get(1).element());

            action[0] = DamageHookContext::cancel;
            assertFalse(target.m_6469_(new DamageSource(attacker, null), 4));
            assertEquals(17, target.m_21223_());

            // Damage dealt inside a listener passes without a hook of its own.
            action[0] = context -> bystander.m_6469_(new DamageSource(attacker, null), 2);
            // Four contexts mean only the target's damage was seen; the bystander's 2 went through
            // unchanged, leaving 18.
            target.m_6469_(new DamageSource(attacker, null), 1);
            assertEquals(4, seen.size());
            assertEquals(18, bystander.m_21223_());
            assertEquals(16, target.m_21223_());
        }
        // Outside the try the listener is closed, so the full 5 applies.
        target.m_6469_(new DamageSource(attacker, null), 5);
        assertEquals(11, target.m_21223_());
    }

    @Test
    void appraisalListenersAnswerBeforeOrReplaceAfterTheHost() {
        ServerPlayer player = spider();
        List<String> seen = new ArrayList<>();
        // Starts as a no-op, so the first appraisal sees the host's own answer.
        Consumer<AppraisalHookContext>[] action = new Consumer[] {context -> {}};
        try (HookRegistration ignored = AscensionHooks.register("mymod", KumodesuHookPoints.APPRAISAL, context -> {
            seen.add(context.stage() + " " + context.selfMode() + " " + context.unblockable());
            action[0].accept(context);
        })) {
            // Each entry records stage, selfMode and unblockable; with true as the second
            // argument, selfMode is true and the host gives Taratect LV1.
            assertEquals("Taratect LV1", AppraisalService.executeAppraisalLogic(player, true).description());
            assertEquals(List.of("BEFORE true false", "AFTER true false"), seen);

            seen.clear();
            action[0] = context -> {
                if (context.stage() == AppraisalHookContext.Stage.BEFORE) context.setResult(new AppraisalResult("Hidden"));
            };
            // A BEFORE result short-circuits: the host and the AFTER stage are skipped, for both
            // the ordinary and the unblockable appraisal.
            assertEquals("Hidden", AppraisalService.executeAppraisalLogic(player, true).description());
            assertEquals("Hidden", AppraisalService.executeUnblockableAppraisal(player).description());
            assertEquals(List.of("BEFORE true false", "BEFORE false true"), seen);

            seen.clear();
            action[0] = context -> {
                if (context.stage() == AppraisalHookContext.Stage.AFTER) {
                    context.setResult(new AppraisalResult(context.result().description() + "?"));
                }
            };
            // AFTER sees the host's result and replaces it; with false the host gives plain
            // Taratect, while the unblockable path's own host result already carries its suffix.
            assertEquals("Taratect?", AppraisalService.executeAppraisalLogic(player, false).description());
            assertEquals("Taratect (unblockable)?", AppraisalService.executeUnblockableAppraisal(player).description());
            assertEquals(List.of("BEFORE false false", "AFTER false false", "BEFORE false true", "AFTER false true"), seen);
        }
    }

    @Test
    void cannibalismListenerDecidesWhetherTheMealCounts() {
        ServerPlayer player = spider();
        Item meat = new Item("kumodesu:spider_meat");
        List<ItemStack> consumed = new ArrayList<>();
        boolean[] qualifying = {false};
        try (HookRegistration ignored = AscensionHooks.register("mymod", KumodesuHookPoints.CANNIBALISM,
                (CannibalismHookContext context) -> {
                    consumed.add(context.consumed());
                    context.setQualifying(qualifying[0]);
                })) {
            player.completeUsingItem(new ItemStack(meat, 1));
            // A non-qualifying meal leaves the count at 0, and the context carried the eaten
            // stack, whose m_41720_ is the meat item.
            assertEquals(0, data(player).getBloodRelativeMeatConsumedCount());
            assertSame(meat, consumed.get(0).m_41720_());

            qualifying[0] = true;
            player.completeUsingItem(new ItemStack(meat, 1));
            assertEquals(1, data(player).getBloodRelativeMeatConsumedCount());

            // After the handler, nothing of the last meal is left for a later check.
            GameplayHookBridge.countsAsCannibalism(data(player));
            assertTrue(consumed.get(2).m_41619_());
        }
    }

    @Test
    void staminaListenerCanReplaceTheHostStaminaTick() {
        ServerPlayer player = spider();
        // The host's stamina data, which the hook exposes as internalFoodData beside the player's
        // m_36324_.
        IFoodData stamina = StaminaManager.foodData(player);
        List<StaminaHookContext> seen = new ArrayList<>();
        boolean[] replace = {false};
        try (HookRegistration ignored = AscensionHooks.register("mymod", KumodesuHookPoints.STAMINA, context -> {
            seen.add(context);
            if (replace[0]) context.replaceDefault();
        })) {
            player.tick();
            // The host tick leaves stamina at 1; the replaced tick keeps it at 1, and once the
            // listener is closed a host tick raises it to 2.
            assertEquals(1, stamina.getStamina());
            replace[0] = true;
            player.tick();
            assertEquals(1, stamina.getStamina());
            assertSame(stamina, seen.get(1).internalFoodData());
            assertSame(player.m_36324_(), seen.get(1).foodData());
            assertSame(data(player), seen.get(1).data());
        }
        player.tick();
        assertEquals(2, stamina.getStamina());
    }

    @Test
    void movementSuppressionHoldsForThatPlayersTickOnly() {
        ServerPlayer free = spider();
        ServerPlayer suppressed = spider();
        List<String> seen = new ArrayList<>();
        // A Forge listener logs the suppressed player's tick phases into the same list, so the two
        // orders interleave.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.PlayerTickEvent event) -> {
            if (event.player == suppressed) seen.add(event.phase.name());
        });
        try (HookRegistration ignored = AscensionHooks.register("mymod", KumodesuHookPoints.MOVEMENT, context -> {
            // Only one player is suppressed; the free one keeps the host's movement.
            if (context.player() != suppressed) return;
            seen.add(context.stage().name());
            context.suppressKumodesuMovement();
        })) {
            SERVER.tick();
        }
        // The hook's BEFORE and AFTER bracket the START and END phases of the same player tick.
        assertEquals(List.of("BEFORE", "START", "END", "AFTER"), seen);
        // Suppression stopped wall clinging for that player only and did not change its race.
        assertFalse(data(suppressed).isWallClinging());
        assertTrue(data(free).isWallClinging());
        assertTrue(data(suppressed).isSpiderRace());
    }

    @Test
    void skillListenersReplaceResultsOfTheOutermostExecutionOnly() {
        ServerPlayer player = spider();
        // Enough MP for Dark Magic and the Shadow Magic it casts, 8 + 15 = 23 per run.
        data(player).setMP(100);
        Skill darkMagic = SkillManager.getSkill("dark_magic").orElseThrow();
        SkillInstance instance = new SkillInstance(darkMagic, 1);
        List<String> seen = new ArrayList<>();
        Consumer<SkillExecutionHookContext>[] action = new Consumer[] {context -> {}};
        try (HookRegistration ignored = AscensionHooks.register("mymod", KumodesuHookPoints.SKILL_EXECUTION, context -> {
            seen.add(context.stage() + " " + context.skill().getId() + " " + context.result());
            action[0].accept(context);
        })) {
            // Dark Magic casts Shadow Magic inside (8 + 15 MP).
            assertTrue(darkMagic.execute(player, instance, 0));
            // 100 − 23 = 77, and the inner Shadow Magic execution dispatched no hook, so only the
            // outer skill appears.
            assertEquals(77, data(player).getMP());
            assertEquals(List.of("BEFORE dark_magic false", "AFTER dark_magic true"), seen);

            seen.clear();
            // In BEFORE this sets true, which ends the execution: the result is true, no MP is
            // spent and no AFTER stage follows.
            action[0] = context -> context.setResult(context.stage().name().equals("BEFORE"));
            assertTrue(darkMagic.execute(player, instance, 0));
            assertEquals(77, data(player).getMP());

            action[0] = context -> {
                if (context.stage().name().equals("AFTER")) context.setResult(false);
            };
            assertFalse(darkMagic.execute(player, instance, 0));
            // The host ran and spent another 23 MP, taking 77 to 54, but the AFTER listener turned
            // its true into false.
            assertEquals(54, data(player).getMP());
            assertEquals(List.of("BEFORE dark_magic false", "BEFORE dark_magic false", "AFTER dark_magic true"), seen);

            // A BEFORE listener that throws leaves no state behind: the next execution is the outermost again.
            action[0] = context -> {
                throw new IllegalStateException("boom");
            };
            assertThrows(HookExecutionException.class, () -> darkMagic.execute(player, instance, 0));
            seen.clear();
            action[0] = context -> {};
            assertTrue(darkMagic.execute(player, instance, 0));
            // Again only dark_magic is seen, so the throw left no outermost-execution state set.
            assertEquals(List.of("BEFORE dark_magic false", "AFTER dark_magic true"), seen);
        }
    }
}
