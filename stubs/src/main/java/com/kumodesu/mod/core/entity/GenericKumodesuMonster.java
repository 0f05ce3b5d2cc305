// Stand-in for the KumoDesu host mod's GenericKumodesuMonster: an evolution-form mob with its own skill animation table.
package com.kumodesu.mod.core.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class GenericKumodesuMonster extends LivingEntity implements KumodesuMob {
    private static final GenericKumodesuMob.AnimationTable ANIMATIONS = new GenericKumodesuMob.AnimationTable();

    private final String evolutionId;

    public GenericKumodesuMonster(Level level, String evolutionId) {
        super(level);
        this.evolutionId = evolutionId;
    }

    @Override public String getMobEvolutionId() { return evolutionId; }

    public static void registerAnimation(String skillId, int modeIndex, String animName, int lockDuration) {
        ANIMATIONS.register(skillId, modeIndex, animName, lockDuration);
    }

    public static void registerPattern(String keyword, String animName, int lockDuration) {
        ANIMATIONS.registerPattern(keyword, animName, lockDuration);
    }

    public static GenericKumodesuMob.Animation animationFor(String skillId, int modeIndex) {
        return ANIMATIONS.lookup(skillId, modeIndex);
    }
}
