// Stand-in for the KumoDesu host mod's GenericKumodesuMob: an evolution-form mob with its own skill animation table.
package com.kumodesu.mod.core.entity;

import com.kumodesu.mod.core.evolution.Evolution;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class GenericKumodesuMob extends LivingEntity implements KumodesuMob {
    private static final AnimationTable ANIMATIONS = new AnimationTable();

    private final String evolutionId;

    public GenericKumodesuMob(Level level, String evolutionId) {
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

    public static Animation animationFor(String skillId, int modeIndex) { return ANIMATIONS.lookup(skillId, modeIndex); }

    // Rule: dragons and randanel render twice as large, small critters at half size, everything else 1.
    public static float getScaleForEvolution(Evolution evolution) {
        if (evolution == null) return 1.0F;
        return switch (String.valueOf(evolution.getRaceId())) {
            case "earth_dragon", "fire_dragon", "light_dragon", "water_dragon", "randanel" -> 2.0F;
            case "mouse", "bug", "bee", "snail", "frog" -> 0.5F;
            default -> 1.0F;
        };
    }

    public record Animation(String animName, int lockDuration) {}

    /** One class's skill animations: exact (skillId, mode) entries, then keyword patterns matched in skill ids. */
    public static final class AnimationTable {
        private record Key(String skillId, int modeIndex) {}
        private record Pattern(String keyword, Animation animation) {}

        private final Map<Key, Animation> exact = new ConcurrentHashMap<>();
        private final CopyOnWriteArrayList<Pattern> patterns = new CopyOnWriteArrayList<>();

        public void register(String skillId, int modeIndex, String animName, int lockDuration) {
            exact.put(new Key(Objects.requireNonNull(skillId, "skillId"), modeIndex),
                    new Animation(Objects.requireNonNull(animName, "animName"), lockDuration));
        }

        /** A later pattern with the same keyword replaces the earlier one. */
        public void registerPattern(String keyword, String animName, int lockDuration) {
            Pattern p = new Pattern(Objects.requireNonNull(keyword, "keyword"),
                    new Animation(Objects.requireNonNull(animName, "animName"), lockDuration));
            synchronized (patterns) {
                patterns.removeIf(old -> old.keyword().equals(keyword));
                patterns.add(p);
            }
        }

        /** The exact entry, else the first registered pattern whose keyword occurs in the skill id, else null. */
        public Animation lookup(String skillId, int modeIndex) {
            Animation a = exact.get(new Key(skillId, modeIndex));
            if (a != null || skillId == null) return a;
            for (Pattern p : patterns) if (skillId.contains(p.keyword())) return p.animation();
            return null;
        }
    }
}
