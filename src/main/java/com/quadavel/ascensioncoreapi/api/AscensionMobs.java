/*
 * Forwards add-on registrations into the KumodesuMobs skill-AI registries: skill executors,
 * per-evolution behavior factories, multipart body configurations and animation mappings. The
 * executor, behavior and multipart methods check their arguments and then hand them to one static
 * registry. The two animation methods repeat the same unchecked registration on the three generic
 * mob classes. The last two methods only read an entity and register nothing.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import com.kumodesu.mod.core.entity.GenericKumodesuMonster;
import com.kumodesu.mod.core.entity.GenericKumodesuMultihead;
import com.kumodesu.mod.core.entity.KumodesuMob;
import com.kumodesu.mod.core.entity.multipart.MultipartMonsterBody;
import com.kumodesu.mod.core.entity.skillai.MobBehavior;
import com.kumodesu.mod.core.entity.skillai.MobBehaviorGoal;
import com.kumodesu.mod.core.entity.skillai.MobSkillExecutors;
import com.kumodesu.mod.core.entity.skillai.MultipartConfig;
import com.kumodesu.mod.core.entity.skillai.SkillExecutor;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stable facade for the KumodesuMobs skill-AI registries used by Ascension add-ons.
 */
public final class AscensionMobs {
    private AscensionMobs() {}

    /**
     * Null skill ids or executors throw here, before the registry sees them.
     */
    public static void registerSkillExecutor(final String skillId,
            final SkillExecutor executor) {
        MobSkillExecutors.register(Objects.requireNonNull(skillId, "skillId"),
                Objects.requireNonNull(executor, "executor"));
    }

    public static void registerBehavior(final String evolutionId,
            final Function<GenericKumodesuMob, MobBehavior> factory) {
        MobBehaviorGoal.registerBehavior(
                Objects.requireNonNull(evolutionId, "evolutionId"),
                Objects.requireNonNull(factory, "factory"));
    }

    /**
     * Unlike the other registrations, evolutionId is not null-checked here.
     */
    public static void registerMultipartBody(final String evolutionId,
            final int segmentCount, final double segmentSpacing,
            final BiFunction<Level, Boolean, MultipartMonsterBody> bodyFactory) {
        // Needs at least one segment and strictly positive spacing; 0 segments, spacing 0.0 or NaN
        // spacing throw, since NaN > 0.0 is false.
        if (segmentCount < 1 || !(segmentSpacing > 0.0)) {
            throw new IllegalArgumentException("Multipart segment count and spacing must be positive");
        }
        MultipartConfig.register(evolutionId, segmentCount, segmentSpacing,
                Objects.requireNonNull(bodyFactory, "bodyFactory"));
    }

    /** Registers one animation on every Kumodesu mob base class. */
    public static void registerAnimation(final String skillId, final int modeIndex,
            final String animName, final int lockDuration) {
        // No argument is checked; each of the three classes receives the same skill, mode,
        // animation and lock duration.
        GenericKumodesuMob.registerAnimation(skillId, modeIndex, animName, lockDuration);
        GenericKumodesuMonster.registerAnimation(skillId, modeIndex, animName, lockDuration);
        GenericKumodesuMultihead.registerAnimation(skillId, modeIndex, animName, lockDuration);
    }

    public static void registerAnimationPattern(final String keyword,
            final String animName, final int lockDuration) {
        // Same three-way registration keyed by a keyword instead of a skill id and mode.
        GenericKumodesuMob.registerPattern(keyword, animName, lockDuration);
        GenericKumodesuMonster.registerPattern(keyword, animName, lockDuration);
        GenericKumodesuMultihead.registerPattern(keyword, animName, lockDuration);
    }

    public static boolean isKumodesuMob(final LivingEntity entity) {
        // A null entity yields false, since instanceof is false for null.
        return entity instanceof KumodesuMob;
    }

    public static String evolutionId(final LivingEntity entity) {
        // Returns null, not an empty string, for a null entity or any entity that is not a
        // KumodesuMob, so callers must handle null.
        return entity instanceof KumodesuMob mob ? mob.getMobEvolutionId() : null;
    }
}
