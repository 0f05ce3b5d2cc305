package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import com.kumodesu.mod.core.entity.GenericKumodesuMob.Animation;
import com.kumodesu.mod.core.entity.GenericKumodesuMonster;
import com.kumodesu.mod.core.entity.GenericKumodesuMultihead;
import com.kumodesu.mod.core.entity.multipart.MultipartMonsterBody;
import com.kumodesu.mod.core.entity.skillai.MobBehavior;
import com.kumodesu.mod.core.entity.skillai.MobBehaviorGoal;
import com.kumodesu.mod.core.entity.skillai.MobSkillExecutors;
import com.kumodesu.mod.core.entity.skillai.MultipartConfig;
import com.kumodesu.mod.core.entity.skillai.SkillExecutor;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.data.ThrowableItemRegistry;
import com.quadavel.ascensioncoreapi.TestGame;

import dev.customhitboxlib.api.MultipartHelper;
import dev.customhitboxlib.api.MultipartHelper.MainHitbox;
import dev.customhitboxlib.api.MultipartHelper.Part;
import dev.customhitboxlib.api.PartPositioner;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Exercises the facades for hitbox parts, magic charging, mob registrations and throwable items
 * against one started game. All tests share a single player and its level. Each test checks the
 * host state a facade call leaves behind and the worked positions its positioners produce, and
 * confirms that bad arguments throw without changing anything.
 */
class AscensionFacadesTest {
    static ServerPlayer player;
    static Level level;

    @BeforeAll
    static void start() {
        TestGame.start();
        player = TestGame.join();
        level = player.m_9236_();
    }

    /**
     * Builds a bare LivingEntity in the shared level at the given coordinates; it serves as an
     * owner, an anchor and a thrown entity.
     */
    static LivingEntity at(double x, double y, double z) {
        LivingEntity entity = new LivingEntity(level);
        entity.m_6034_(x, y, z);
        return entity;
    }

    /**
     * Compares each coordinate of the positioner's result for the owner within 1e-9 and reports
     * all three mismatches together.
     */
    static void assertAt(double x, double y, double z, PartPositioner positioner, Entity owner) {
        PartPositioner.Vec at = positioner.position(owner);
        assertAll(() -> assertEquals(x, at.x(), 1e-9), () -> assertEquals(y, at.y(), 1e-9),
                () -> assertEquals(z, at.z(), 1e-9));
    }

    static void allThrow(Class<? extends Throwable> type, Executable... calls) {
        for (Executable call : calls) assertThrows(type, call);
    }

    @Test
    void hitboxPartsMainHitboxAndPositioners() {
        LivingEntity worm = at(10, 64, 20);
        worm.m_146922_(90);
        worm.m_5616_(180);
        PartPositioner tail = AscensionHitboxes.following(2, 1);
        // The five-argument form stores the part with the flags true, false, false, false, as the
        // Part record compared below shows.
        AscensionHitboxes.addPart(worm, "tail", 0.5F, 0.4F, tail);
        AscensionHitboxes.addPart(worm, "jaw", 1, 2, tail, false, true, true, true);
        assertEquals(new Part("tail", 0.5F, 0.4F, tail, true, false, false, false), MultipartHelper.parts(worm).get("tail"));
        assertEquals(new Part("jaw", 1, 2, tail, false, true, true, true), MultipartHelper.parts(worm).get("jaw"));
        AscensionHitboxes.removePart(worm, "tail");
        assertTrue(AscensionHitboxes.hasParts(worm));
        AscensionHitboxes.removePart(worm, "jaw");
        assertFalse(AscensionHitboxes.hasParts(worm));
        AscensionHitboxes.configureMainHitbox(worm, false, true, false);
        assertEquals(new MainHitbox(false, true, false), MultipartHelper.mainHitbox(worm));

        // Refreshing the player for the ZOA_ELE evolution leaves exactly one part, named body.
        AscensionHitboxes.refreshEvolutionParts(player, SpiderEvolution.ZOA_ELE);
        assertEquals(Set.of("body"), MultipartHelper.parts(player).keySet());
        AscensionHitboxes.removeAllParts(player);
        assertFalse(AscensionHitboxes.hasParts(player));

        // Yaw 90 turns local forward (+z) to -x; the head looks the other way (yaw 180).
        assertAt(12, 65, 20, tail, worm);
        // fixedOffset ignores rotation: (10, 64, 20) plus (1, 2, 3). The line before uses
        // following(2, 1), which puts the tail 2 behind the -x facing, at x 12, and 1 up.
        assertAt(11, 66, 23, AscensionHitboxes.fixedOffset(1, 2, 3), worm);
        // rotatingOffset turns the local offset by the body yaw of 90. Local z 2 becomes x minus
        // 2, giving 8, and local x 1 becomes z plus 1, giving 21.
        assertAt(8, 64, 21, AscensionHitboxes.rotatingOffset(1, 0, 2), worm);
        // The head offset uses the head yaw of 180 instead, which flips both axes: x is 10 minus 1
        // and z is 20 minus 2.
        assertAt(9, 64, 18, AscensionHitboxes.rotatingHeadOffset(1, 0, 2), worm);
        LivingEntity anchor = at(-5, 70, 0);
        // relativeTo measures from the anchor, not the owner: (-5, 70, 0) plus (1, 1, 1).
        assertAt(-4, 71, 1, AscensionHitboxes.relativeTo(anchor, 1, 1, 1), worm);
        // The target is the anchor plus (5, -6, 0), which is (0, 64, 0). Each call moves halfway
        // from the previous result, so the positioner keeps state between calls. The first call
        // gives the midpoint of (10, 64, 20) and the target, and the second gives the midpoint of
        // (5, 64, 10) and the target.
        PartPositioner lerp = AscensionHitboxes.lerpTo(anchor, 5, -6, 0, 0.5);
        assertAt(5, 64, 10, lerp, worm);
        assertAt(2.5, 64, 5, lerp, worm);
        // A factor of 1.0 reaches the target on the first call.
        assertAt(0, 64, 0, AscensionHitboxes.lerpTo(anchor, 5, -6, 0, 1.0), worm);

        // Blank names, a zero size, a NaN size and lerp factors of 0, above 1 or NaN are all
        // rejected, so the factor must lie in (0, 1].
        allThrow(IllegalArgumentException.class,
                () -> AscensionHitboxes.addPart(worm, " ", 1, 1, tail),
                () -> AscensionHitboxes.addPart(worm, "x", 0, 1, tail),
                () -> AscensionHitboxes.addPart(worm, "x", 1, Float.NaN, tail),
                () -> AscensionHitboxes.lerpTo(anchor, 0, 0, 0, 0),
                () -> AscensionHitboxes.lerpTo(anchor, 0, 0, 0, 1.5),
                () -> AscensionHitboxes.lerpTo(anchor, 0, 0, 0, Double.NaN));
        // Each null owner, anchor, positioner or part name throws instead of being ignored.
        allThrow(NullPointerException.class,
                () -> AscensionHitboxes.addPart(null, "x", 1, 1, tail),
                () -> AscensionHitboxes.addPart(worm, "x", 1, 1, null),
                () -> AscensionHitboxes.removePart(worm, null),
                () -> AscensionHitboxes.hasParts(null),
                () -> AscensionHitboxes.configureMainHitbox(null, true, true, true),
                () -> AscensionHitboxes.refreshEvolutionParts(null, SpiderEvolution.ZOA_ELE),
                () -> AscensionHitboxes.removeAllParts(null),
                () -> AscensionHitboxes.relativeTo(null, 0, 0, 0),
                () -> AscensionHitboxes.lerpTo(null, 0, 0, 0, 0.5));
        assertFalse(AscensionHitboxes.hasParts(worm));
    }

    @Test
    void magicChargeStartAddFinishAndCancel() {
        // The first charge starts. A second start while one is active returns false and keeps the
        // first charge, as the state below shows.
        assertTrue(AscensionMagic.startCharge(player, "dark_magic", 1, 10, 5, 20, true));
        assertFalse(AscensionMagic.startCharge(player, "fire_magic", 0, 1, 1, 1, false));
        // addMp returns how much was absorbed: all 15, then only 5 of 10, because the stored MP is
        // capped at the 20 passed at start.
        assertEquals(15, AscensionMagic.addMp(player, 15));
        assertEquals(5, AscensionMagic.addMp(player, 10));
        // The state repeats the start arguments, with the charged 20 MP placed before the flag.
        assertEquals(Optional.of(new AscensionMagic.ChargeState("dark_magic", 1, 10, 5, 20, 20, true)),
                AscensionMagic.chargeState(player));
        // 20 MP on a cost of 5 is four more casts' worth: 50 without fall-off, less with it.
        assertEquals(50, AscensionMagic.finishCharge(player));
        assertEquals(Optional.empty(), AscensionMagic.chargeState(player));
        assertEquals(50, AscensionMagic.calculateDamage(10, 5, 20, true));
        assertTrue(AscensionMagic.calculateDamage(10, 5, 20, false) < 50);

        // Zero is accepted for the first, second and fourth numbers, and cancelling discards the
        // charge without a result.
        assertTrue(AscensionMagic.startCharge(player, "dark_magic", 0, 0, 1, 0, false));
        AscensionMagic.cancelCharge(player);
        assertEquals(Optional.empty(), AscensionMagic.chargeState(player));

        // These are rejected: a blank name, a negative first, second or fourth number, a zero
        // third number (the per-cast cost of 5 above), and adding zero MP.
        allThrow(IllegalArgumentException.class,
                () -> AscensionMagic.startCharge(player, " ", 0, 1, 1, 1, false),
                () -> AscensionMagic.startCharge(player, "x", -1, 1, 1, 1, false),
                () -> AscensionMagic.startCharge(player, "x", 0, -1, 1, 1, false),
                () -> AscensionMagic.startCharge(player, "x", 0, 1, 0, 1, false),
                () -> AscensionMagic.startCharge(player, "x", 0, 1, 1, -1, false),
                () -> AscensionMagic.addMp(player, 0));
        allThrow(NullPointerException.class,
                () -> AscensionMagic.startCharge(null, "x", 0, 1, 1, 1, false),
                () -> AscensionMagic.addMp(null, 1),
                () -> AscensionMagic.finishCharge(null),
                () -> AscensionMagic.cancelCharge(null),
                () -> AscensionMagic.chargeState(null));
        assertEquals(Optional.empty(), AscensionMagic.chargeState(player));
    }

    @Test
    void mobExecutorsBehaviorsBodiesAndAnimations() {
        SkillExecutor bite = (mob, skillId) -> true;
        AscensionMobs.registerSkillExecutor("mymod:bite", bite);
        assertSame(bite, MobSkillExecutors.get("mymod:bite"));
        MobBehavior lurk = () -> {};
        // Behaviors are registered as factories keyed by id, and a goal built for a mob with that
        // id receives the factory's result.
        AscensionMobs.registerBehavior("mymod:queen", mob -> lurk);
        GenericKumodesuMob queen = new GenericKumodesuMob(level, "mymod:queen");
        assertSame(lurk, MobBehaviorGoal.createFor(queen));
        // Three segments with a spacing of 0.5 give offsets 0.5, 1.0 and 1.5.
        AscensionMobs.registerMultipartBody("mymod:worm", 3, 0.5, (world, client) -> new MultipartMonsterBody(world));
        assertEquals(List.of(0.5, 1.0, 1.5), MultipartConfig.createBody("mymod:worm", level).segments());

        // Exact animations are keyed by skill id and index. The pattern form matched
        // mymod:big_slash through the text slash, and all three mob types resolve both kinds of
        // registration the same way.
        AscensionMobs.registerAnimation("mymod:bite", 1, "bite", 10);
        AscensionMobs.registerAnimationPattern("slash", "swipe", 5);
        for (Animation bitten : List.of(GenericKumodesuMob.animationFor("mymod:bite", 1),
                GenericKumodesuMonster.animationFor("mymod:bite", 1), GenericKumodesuMultihead.animationFor("mymod:bite", 1))) {
            assertEquals(new Animation("bite", 10), bitten);
        }
        for (Animation slashed : List.of(GenericKumodesuMob.animationFor("mymod:big_slash", 0),
                GenericKumodesuMonster.animationFor("mymod:big_slash", 0),
                GenericKumodesuMultihead.animationFor("mymod:big_slash", 0))) {
            assertEquals(new Animation("swipe", 5), slashed);
        }

        // Only host mob types count; an ordinary player has no evolution id and gets null.
        assertTrue(AscensionMobs.isKumodesuMob(new GenericKumodesuMultihead(level, "mymod:hydra")));
        assertFalse(AscensionMobs.isKumodesuMob(player));
        assertEquals("mymod:queen", AscensionMobs.evolutionId(queen));
        assertNull(AscensionMobs.evolutionId(player));

        // A zero segment count or a NaN spacing is rejected, and null arguments throw, so mymod:x
        // is never registered.
        allThrow(IllegalArgumentException.class,
                () -> AscensionMobs.registerMultipartBody("mymod:x", 0, 0.5, (world, client) -> null),
                () -> AscensionMobs.registerMultipartBody("mymod:x", 1, Double.NaN, (world, client) -> null));
        allThrow(NullPointerException.class,
                () -> AscensionMobs.registerSkillExecutor(null, bite),
                () -> AscensionMobs.registerSkillExecutor("mymod:x", null),
                () -> AscensionMobs.registerBehavior(null, mob -> lurk),
                () -> AscensionMobs.registerBehavior("mymod:x", null),
                () -> AscensionMobs.registerMultipartBody("mymod:x", 1, 1, null));
        assertNull(MultipartConfig.get("mymod:x"));
    }

    @Test
    void throwablesAreMadeByTheirFactories() {
        Item web = new Item("mymod:web"), spear = new Item("mymod:spear");
        // A plain factory gets the world and the thrower. The stack form also receives the thrown
        // stack, which here sets the entity's x to the stack count.
        AscensionThrowables.register(web, (world, thrower) -> new Entity(world));
        AscensionThrowables.registerWithStack(spear, (world, thrower, stack) -> at(stack.m_41613_(), 0, 0));

        // Throwing goes through the registered factory, so the entity is in the player's level,
        // and the spear stack of 3 ends up at x 3.
        Entity thrown = ThrowableItemRegistry.throwItem(player, new ItemStack(web, 1));
        assertSame(level, thrown.m_9236_());
        assertEquals(3, ThrowableItemRegistry.throwItem(player, new ItemStack(spear, 3)).m_20185_());

        Item rock = new Item("mymod:rock");
        allThrow(NullPointerException.class,
                () -> AscensionThrowables.register(null, (world, thrower) -> null),
                () -> AscensionThrowables.register(rock, null),
                () -> AscensionThrowables.registerWithStack(null, (world, thrower, stack) -> null),
                () -> AscensionThrowables.registerWithStack(rock, null));
        // An item without a successful registration throws nothing when thrown and yields null.
        assertNull(ThrowableItemRegistry.throwItem(player, new ItemStack(rock, 1)));
    }
}
