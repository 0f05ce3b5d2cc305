/*
 * Holds an immutable set of replacements for one built-in evolution, assembled through the nested
 * Builder. Callers read each value back by passing the built-in value as a fallback. Scalar
 * settings are stored as nullable wrappers, so null means "keep the built-in value". Prerequisite
 * and evolution links are kept as a replace flag plus added and removed sets, which
 * applyPrerequisiteIds and applyEvolutionIds fold over the built-in link sets. Stats, growth and
 * evolution bonuses come from optional provider callbacks, and the matching has* methods tell
 * callers whether a provider exists. canAcquire combines level gates with a predicate supplied by
 * the caller.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.RaceGrowth;
import com.kumodesu.mod.core.evolution.RaceSkillInstances;
import com.kumodesu.mod.core.evolution.RaceStats;
import com.kumodesu.mod.core.evolution.SpiderEvolver;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

/**
 * An override of one built-in KumoDesu evolution.
 *
 * <p>Values that are left unset fall back to the built-in ones; stats, growth,
 * skill entries, presentation metadata and evolution links can each be
 * replaced.</p>
 */
public final class EvolutionOverride {
    private final String id;
    private final String name;
    private final String raceId;
    private final RaceFamily raceFamily;
    private final SpiderEvolution.MonsterRank rank;
    /**
     * Boxed Integer and Boolean fields are null when unset, which is how every fallback accessor
     * below knows to return the caller's value.
     */
    private final Integer maxLevel;
    private final Integer skillPointsPerLevel;
    private final Integer evolutionBonusPoints;
    private final Boolean canFly;
    private final Boolean canHoldItem;
    private final Boolean canWearArmor;
    private final Boolean landCreature;
    private final String description;
    private final String modelPrefix;
    /**
     * When true, the built-in prerequisites are discarded and only the added set remains; the
     * removed set is still applied first.
     */
    private final boolean replacePrerequisites;
    private final Set<String> addedPrerequisites;
    private final Set<String> removedPrerequisites;
    private final boolean replaceEvolutions;
    private final Set<String> addedEvolutions;
    private final Set<String> removedEvolutions;
    private final Predicate<SpiderEvolver> acquisitionCondition;
    /**
     * Records whether acquisitionCondition was called, because the predicate field alone always
     * holds a non-null default that accepts everything.
     */
    private final boolean acquisitionConfigured;
    private final boolean requireSourceMaxLevel;
    private final int minimumLevel;
    private final Component requirementText;
    private final BaseStatsProvider baseStatsProvider;
    private final GrowthProvider growthProvider;
    private final EvolutionBonusProvider evolutionBonusProvider;
    /**
     * Null and empty mean different things here: null keeps the built-in skills, while an empty
     * list replaces them with none.
     */
    private final List<RaceSkillInstances.SkillEntry> baseSkills;
    private final List<RaceSkillInstances.SkillEntry> evolutionSkills;
    private final Float scale;
    private final Float hitboxWidth;
    private final Float hitboxHeight;
    private final Float inventoryScale;
    private final Float previewScale;

    /**
     * Copies each builder value. The link sets and skill lists go into unmodifiable copies, so
     * editing or reusing the builder after build() does not change this instance, while providers
     * and the predicate are shared references. Set.copyOf and List.copyOf throw
     * NullPointerException on null elements.
     */
    private EvolutionOverride(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.raceId = builder.raceId;
        this.raceFamily = builder.raceFamily;
        this.rank = builder.rank;
        this.maxLevel = builder.maxLevel;
        this.skillPointsPerLevel = builder.skillPointsPerLevel;
        this.evolutionBonusPoints = builder.evolutionBonusPoints;
        this.canFly = builder.canFly;
        this.canHoldItem = builder.canHoldItem;
        this.canWearArmor = builder.canWearArmor;
        this.landCreature = builder.landCreature;
        this.description = builder.description;
        this.modelPrefix = builder.modelPrefix;
        this.replacePrerequisites = builder.replacePrerequisites;
        this.addedPrerequisites = Set.copyOf(builder.addedPrerequisites);
        this.removedPrerequisites = Set.copyOf(builder.removedPrerequisites);
        this.replaceEvolutions = builder.replaceEvolutions;
        this.addedEvolutions = Set.copyOf(builder.addedEvolutions);
        this.removedEvolutions = Set.copyOf(builder.removedEvolutions);
        this.acquisitionCondition = builder.acquisitionCondition;
        this.acquisitionConfigured = builder.acquisitionConfigured;
        this.requireSourceMaxLevel = builder.requireSourceMaxLevel;
        this.minimumLevel = builder.minimumLevel;
        this.requirementText = builder.requirementText;
        this.baseStatsProvider = builder.baseStatsProvider;
        this.growthProvider = builder.growthProvider;
        this.evolutionBonusProvider = builder.evolutionBonusProvider;
        // A null skill list stays null instead of becoming empty, so the difference between "not
        // replaced" and "replaced with nothing" survives the copy.
        this.baseSkills = builder.baseSkills == null ? null : List.copyOf(builder.baseSkills);
        this.evolutionSkills = builder.evolutionSkills == null ? null : List.copyOf(builder.evolutionSkills);
        this.scale = builder.scale;
        this.hitboxWidth = builder.hitboxWidth;
        this.hitboxHeight = builder.hitboxHeight;
        this.inventoryScale = builder.inventoryScale;
        this.previewScale = builder.previewScale;
    }

    /** Starts an override for the built-in ID, which must be unnamespaced. */
    public static Builder builder(String builtInEvolutionId) {
        return new Builder(builtInEvolutionId);
    }

    public String id() {
        return id;
    }

    /**
     * Returns the override if one was set and otherwise the caller's value, e.g. name("Base")
     * yields "Base" unless the builder's name or identity was called.
     */
    public String name(String fallback) {
        return name == null ? fallback : name;
    }

    public String raceId(String fallback) {
        return raceId == null ? fallback : raceId;
    }

    /**
     * With no explicit family, derives it from the override race ID or else the evolution's race
     * ID, e.g. "spider" gives SPIDER and an unknown ID gives CUSTOM. evolution.getRaceId() is
     * evaluated as the argument even when raceId is set, so evolution must be non-null whenever no
     * family was given.
     */
    public RaceFamily raceFamily(Evolution evolution) {
        return raceFamily == null
                ? RaceFamily.fromRaceId(raceId(evolution.getRaceId()))
                : raceFamily;
    }

    public SpiderEvolution.MonsterRank rank(SpiderEvolution.MonsterRank fallback) {
        return rank == null ? fallback : rank;
    }

    /**
     * The stored Integer is unboxed only on the non-null branch, so an unset value falls back
     * without a NullPointerException.
     */
    public int maxLevel(int fallback) {
        return maxLevel == null ? fallback : maxLevel;
    }

    public int skillPointsPerLevel(int fallback) {
        return skillPointsPerLevel == null ? fallback : skillPointsPerLevel;
    }

    public int evolutionBonusPoints(int fallback) {
        return evolutionBonusPoints == null ? fallback : evolutionBonusPoints;
    }

    public boolean canFly(boolean fallback) {
        return canFly == null ? fallback : canFly;
    }

    public boolean canHoldItem(boolean fallback) {
        return canHoldItem == null ? fallback : canHoldItem;
    }

    public boolean canWearArmor(boolean fallback) {
        return canWearArmor == null ? fallback : canWearArmor;
    }

    public boolean landCreature(boolean fallback) {
        return landCreature == null ? fallback : landCreature;
    }

    public String description(String fallback) {
        return description == null ? fallback : description;
    }

    public String modelPrefix(String fallback) {
        return modelPrefix == null ? fallback : modelPrefix;
    }

    /**
     * True when any link change was configured; equals hasPrerequisiteOverride() or
     * hasEvolutionOverride().
     */
    public boolean hasTopologyOverride() {
        return replacePrerequisites || replaceEvolutions
                || !addedPrerequisites.isEmpty() || !removedPrerequisites.isEmpty()
                || !addedEvolutions.isEmpty() || !removedEvolutions.isEmpty();
    }

    public boolean hasPrerequisiteOverride() {
        return replacePrerequisites
                || !addedPrerequisites.isEmpty()
                || !removedPrerequisites.isEmpty();
    }

    public boolean hasEvolutionOverride() {
        return replaceEvolutions
                || !addedEvolutions.isEmpty()
                || !removedEvolutions.isEmpty();
    }

    /**
     * Folds the override over the built-in prerequisite IDs. Example: original {a, b}, removed
     * {b}, added {c} gives {a, c}; with replacePrerequisites set, the same input gives {c}.
     */
    public Set<String> applyPrerequisiteIds(Set<String> original) {
        LinkedHashSet<String> result = replacePrerequisites
                ? new LinkedHashSet<>() : new LinkedHashSet<>(original);
        // Removal runs before addition, so an ID that is both removed and added ends up present.
        result.removeAll(removedPrerequisites);
        result.addAll(addedPrerequisites);
        // Set.copyOf returns an unmodifiable set with no guaranteed iteration order, so the
        // insertion order of the LinkedHashSet does not reach callers.
        return Set.copyOf(result);
    }

    /**
     * Same fold as applyPrerequisiteIds, applied to the outgoing evolution links with their own
     * replace flag and sets.
     */
    public Set<String> applyEvolutionIds(Set<String> original) {
        LinkedHashSet<String> result = replaceEvolutions
                ? new LinkedHashSet<>() : new LinkedHashSet<>(original);
        result.removeAll(removedEvolutions);
        result.addAll(addedEvolutions);
        return Set.copyOf(result);
    }

    /**
     * Applies the gates in order: minimum level, then reaching the current evolution's max level,
     * then the predicate. Example: with minimumLevel 10, an evolver at level 9 fails at once and
     * the predicate is never called.
     */
    public boolean canAcquire(SpiderEvolver evolver) {
        Evolution current = evolver.getCurrentEvolution();
        if (minimumLevel > 0 && evolver.getLevel() < minimumLevel) return false;
        // With no current evolution, the max-level gate is skipped rather than failed.
        if (requireSourceMaxLevel && current != null
                && evolver.getLevel() < current.getMaxLevel()) return false;
        // Without a configured acquisitionCondition, this predicate accepts any evolver, so the
        // level gates alone decide.
        return acquisitionCondition.test(evolver);
    }

    /**
     * Because requireSourceMaxLevel defaults to true in the builder, this returns true unless
     * requireSourceMaxLevel(false) was called and no condition, minimum level or prerequisite
     * change was set.
     */
    public boolean hasAcquisitionOverride() {
        return acquisitionConfigured
                || minimumLevel > 0
                || requireSourceMaxLevel
                || hasPrerequisiteOverride();
    }

    /**
     * Null unless acquisitionCondition was called, since that is the only builder method that sets
     * this text.
     */
    public Component requirementText() {
        return requirementText;
    }

    /**
     * Returns null when no provider was set; otherwise the provider is called on every invocation
     * with the given random source, and nothing is cached here.
     */
    public RaceStats baseStats(
            Evolution evolution,
            RandomSource random,
            String className,
            boolean ogreMagicCapable
    ) {
        return baseStatsProvider == null
                ? null
                : baseStatsProvider.get(evolution, random, className, ogreMagicCapable);
    }

    /**
     * Lets callers tell "no stat override" apart from a provider result before calling baseStats.
     */
    public boolean hasBaseStats() {
        return baseStatsProvider != null;
    }

    public RaceGrowth.StatDelta growth(
            Evolution evolution,
            int level,
            String className,
            boolean ogreMagicCapable,
            UUID playerId
    ) {
        // Delegates per level with the player's UUID, returning null when no growth provider was
        // set; hasGrowth reports which case applies.
        return growthProvider == null
                ? null
                : growthProvider.grow(evolution, level, className, ogreMagicCapable, playerId);
    }

    public boolean hasGrowth() {
        return growthProvider != null;
    }

    public RaceGrowth.StatDelta evolutionBonus(
            Evolution evolution,
            String className,
            boolean ogreMagicCapable
    ) {
        // Returns null when no bonus provider was set; hasEvolutionBonus reports which case
        // applies.
        return evolutionBonusProvider == null
                ? null
                : evolutionBonusProvider.get(evolution, className, ogreMagicCapable);
    }

    public boolean hasEvolutionBonus() {
        return evolutionBonusProvider != null;
    }

    /**
     * Null means the built-in base skills apply; a non-null list is unmodifiable.
     */
    public List<RaceSkillInstances.SkillEntry> baseSkills() {
        return baseSkills;
    }

    public List<RaceSkillInstances.SkillEntry> evolutionSkills() {
        return evolutionSkills;
    }

    /**
     * Null means no override. presentation() always sets scale and both hitbox sizes together, and
     * renderScales() sets inventory and preview scale together.
     */
    public Float scale() {
        return scale;
    }

    public Float hitboxWidth() {
        return hitboxWidth;
    }

    public Float hitboxHeight() {
        return hitboxHeight;
    }

    public Float inventoryScale() {
        return inventoryScale;
    }

    public Float previewScale() {
        return previewScale;
    }

    /** Mutable builder for an override. */
    public static final class Builder {
        private final String id;
        private String name;
        private String raceId;
        private RaceFamily raceFamily;
        private SpiderEvolution.MonsterRank rank;
        private Integer maxLevel;
        private Integer skillPointsPerLevel;
        private Integer evolutionBonusPoints;
        private Boolean canFly;
        private Boolean canHoldItem;
        private Boolean canWearArmor;
        private Boolean landCreature;
        private String description;
        private String modelPrefix;
        private boolean replacePrerequisites;
        private final Set<String> addedPrerequisites =
                new LinkedHashSet<>();
        private final Set<String> removedPrerequisites =
                new LinkedHashSet<>();
        private boolean replaceEvolutions;
        private final Set<String> addedEvolutions =
                new LinkedHashSet<>();
        private final Set<String> removedEvolutions =
                new LinkedHashSet<>();
        /**
         * The default predicate accepts everything, so an override without a condition never
         * blocks acquisition through the predicate.
         */
        private Predicate<SpiderEvolver> acquisitionCondition = ignored -> true;
        private boolean acquisitionConfigured;
        /**
         * Defaults to true, so acquisition waits for the current evolution's max level unless this
         * is turned off.
         */
        private boolean requireSourceMaxLevel = true;
        /**
         * Zero disables the minimum level gate, because canAcquire checks it only when it is
         * greater than zero.
         */
        private int minimumLevel;
        private Component requirementText;
        private BaseStatsProvider baseStatsProvider;
        private GrowthProvider growthProvider;
        private EvolutionBonusProvider evolutionBonusProvider;
        private List<RaceSkillInstances.SkillEntry> baseSkills;
        private List<RaceSkillInstances.SkillEntry> evolutionSkills;
        private Float scale;
        private Float hitboxWidth;
        private Float hitboxHeight;
        private Float inventoryScale;
        private Float previewScale;

        private Builder(String id) {
            // The validated ID is stored and then checked for a colon, so a namespaced ID such as
            // "ns:id" is rejected here.
            this.id = AscensionEvolutions.validateReferenceId(id, "built-in evolution id");
            if (this.id.contains(":")) {
                throw new IllegalArgumentException(
                        "Built-in evolution overrides require an unnamespaced KumoDesu ID: " + id);
            }
        }

        /**
         * Sets name, race ID, family and rank together; each must be non-null, and the race ID
         * goes through AscensionEvolutions.validateRaceId.
         */
        public Builder identity(String name, String raceId, RaceFamily family, SpiderEvolution.MonsterRank rank) {
            this.name = Objects.requireNonNull(name, "name");
            this.raceId = AscensionEvolutions.validateRaceId(raceId);
            this.raceFamily = Objects.requireNonNull(family, "family");
            this.rank = Objects.requireNonNull(rank, "rank");
            return this;
        }

        public Builder name(String name) {
            this.name = Objects.requireNonNull(name, "name");
            return this;
        }

        /**
         * Sets the family explicitly alongside the race ID, so raceFamily() no longer derives it
         * from the ID.
         */
        public Builder raceIdentity(String raceId, RaceFamily family) {
            this.raceId = AscensionEvolutions.validateRaceId(raceId);
            this.raceFamily = Objects.requireNonNull(family, "family");
            return this;
        }

        public Builder rank(SpiderEvolution.MonsterRank rank) {
            this.rank = Objects.requireNonNull(rank, "rank");
            return this;
        }

        public Builder progression(int maxLevel, int skillPointsPerLevel, int evolutionBonusPoints) {
            // maxLevel must be at least 1 and the point values at least 0; all three values are
            // set together or not at all.
            if (maxLevel < 1 || skillPointsPerLevel < 0 || evolutionBonusPoints < 0) {
                throw new IllegalArgumentException(
                        "Progression values must be non-negative and maxLevel must be positive");
            }
            this.maxLevel = maxLevel;
            this.skillPointsPerLevel = skillPointsPerLevel;
            this.evolutionBonusPoints = evolutionBonusPoints;
            return this;
        }

        /**
         * Leaves landCreature as it was; the four-argument overload also sets it.
         */
        public Builder traits(boolean canFly, boolean canHoldItem, boolean canWearArmor) {
            this.canFly = canFly;
            this.canHoldItem = canHoldItem;
            this.canWearArmor = canWearArmor;
            return this;
        }

        public Builder traits(
                boolean canFly,
                boolean canHoldItem,
                boolean canWearArmor,
                boolean landCreature
        ) {
            return traits(canFly, canHoldItem, canWearArmor).landCreature(landCreature);
        }

        public Builder landCreature(boolean landCreature) {
            this.landCreature = landCreature;
            return this;
        }

        public Builder description(String description) {
            this.description = Objects.requireNonNull(description, "description");
            return this;
        }

        public Builder modelPrefix(String modelPrefix) {
            this.modelPrefix = Objects.requireNonNull(modelPrefix, "modelPrefix");
            return this;
        }

        /**
         * Sets the replace flag and drops IDs added earlier, but keeps removed IDs. Calls after
         * this still append, e.g.
         * addPrerequisites("a").replacePrerequisites("b").addPrerequisites("c") leaves the added
         * set {b, c}.
         */
        public Builder replacePrerequisites(String... ids) {
            this.replacePrerequisites = true;
            this.addedPrerequisites.clear();
            addReferences(this.addedPrerequisites, ids);
            return this;
        }

        public Builder addPrerequisites(String... ids) {
            addReferences(this.addedPrerequisites, ids);
            return this;
        }

        public Builder removePrerequisites(String... ids) {
            addReferences(this.removedPrerequisites, ids);
            return this;
        }

        /**
         * Same behaviour as replacePrerequisites, for outgoing evolution links.
         */
        public Builder replaceEvolutions(String... ids) {
            this.replaceEvolutions = true;
            this.addedEvolutions.clear();
            addReferences(this.addedEvolutions, ids);
            return this;
        }

        public Builder addEvolutions(String... ids) {
            addReferences(this.addedEvolutions, ids);
            return this;
        }

        public Builder removeEvolutions(String... ids) {
            addReferences(this.removedEvolutions, ids);
            return this;
        }

        /**
         * Sets the requirement text and the predicate together and marks acquisition as
         * configured, so hasAcquisitionOverride becomes true.
         */
        public Builder acquisitionCondition(
                Component description,
                Predicate<SpiderEvolver> condition
        ) {
            this.requirementText = Objects.requireNonNull(description, "description");
            this.acquisitionCondition = Objects.requireNonNull(condition, "condition");
            this.acquisitionConfigured = true;
            return this;
        }

        public Builder minimumLevel(int minimumLevel) {
            // Negative values are rejected; zero turns the gate off.
            if (minimumLevel < 0) {
                throw new IllegalArgumentException("minimumLevel cannot be negative");
            }
            this.minimumLevel = minimumLevel;
            return this;
        }

        public Builder requireSourceMaxLevel(boolean required) {
            // Passing false lets canAcquire succeed before the evolver reaches the current
            // evolution's max level.
            this.requireSourceMaxLevel = required;
            return this;
        }

        public Builder baseStats(BaseStatsProvider provider) {
            this.baseStatsProvider = Objects.requireNonNull(provider, "provider");
            return this;
        }

        public Builder growth(GrowthProvider provider) {
            this.growthProvider = Objects.requireNonNull(provider, "provider");
            return this;
        }

        public Builder evolutionBonus(EvolutionBonusProvider provider) {
            this.evolutionBonusProvider = Objects.requireNonNull(provider, "provider");
            return this;
        }

        public Builder replaceBaseSkills(List<RaceSkillInstances.SkillEntry> skills) {
            // Copies the list, so later edits to the caller's list do not reach the builder; a
            // later call replaces the earlier list.
            this.baseSkills = new ArrayList<>(Objects.requireNonNull(skills, "skills"));
            return this;
        }

        public Builder replaceEvolutionSkills(List<RaceSkillInstances.SkillEntry> skills) {
            this.evolutionSkills = new ArrayList<>(Objects.requireNonNull(skills, "skills"));
            return this;
        }

        public Builder presentation(float scale, float hitboxWidth, float hitboxHeight) {
            // Written as a negated positive check so that NaN is rejected as well
            if (!(scale > 0.0F && hitboxWidth > 0.0F && hitboxHeight > 0.0F)) {
                throw new IllegalArgumentException("Scale and hitbox dimensions must be positive");
            }
            this.scale = scale;
            this.hitboxWidth = hitboxWidth;
            this.hitboxHeight = hitboxHeight;
            return this;
        }

        public Builder renderScales(float inventoryScale, float previewScale) {
            // The negated check rejects zero, negative values and NaN, and neither scale is stored
            // unless both pass.
            if (!(inventoryScale > 0.0F && previewScale > 0.0F)) {
                throw new IllegalArgumentException("Render scales must be positive");
            }
            this.inventoryScale = inventoryScale;
            this.previewScale = previewScale;
            return this;
        }

        /**
         * Each call builds a separate snapshot, so one builder can produce several overrides.
         */
        public EvolutionOverride build() {
            return new EvolutionOverride(this);
        }

        /**
         * Validates and adds IDs one at a time, so when an ID is rejected, the IDs before it stay
         * in the target set; duplicates collapse because the target is a set.
         */
        private static void addReferences(Set<String> target, String... ids) {
            for (String id : ids) {
                target.add(AscensionEvolutions.validateReferenceId(id, "evolution link"));
            }
        }
    }

    /**
     * Supplies replacement base stats; the RandomSource parameter lets results vary between calls.
     */
    @FunctionalInterface
    public interface BaseStatsProvider {
        RaceStats get(
                Evolution evolution,
                RandomSource random,
                String className,
                boolean ogreMagicCapable
        );
    }

    /**
     * Supplies the stat change for one level, with the player's UUID available for per-player
     * results.
     */
    @FunctionalInterface
    public interface GrowthProvider {
        RaceGrowth.StatDelta grow(
                Evolution evolution,
                int level,
                String className,
                boolean ogreMagicCapable,
                UUID playerId
        );
    }

    /**
     * Supplies the stat change granted on evolving into this evolution.
     */
    @FunctionalInterface
    public interface EvolutionBonusProvider {
        RaceGrowth.StatDelta get(Evolution evolution, String className, boolean ogreMagicCapable);
    }
}
