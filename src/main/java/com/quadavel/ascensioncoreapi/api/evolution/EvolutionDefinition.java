/*
 * Describes one custom evolution as an immutable object, assembled by the nested Builder. The
 * builder collects ids, progression numbers, acquisition gates, stat providers, skills,
 * presentation values and hooks. build() enforces the class-evolution and human-form rules before
 * the private constructor copies each value. Prerequisites and follow-up evolutions are stored
 * only as id strings and are resolved through AscensionEvolutions on every call, so results depend
 * on what that registry holds at that moment. canAcquire chains the level rules, the requirement
 * list and the acquisition predicate, and getPossibleEvolutions filters custom targets through it.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth;
import com.kumodesu.mod.core.evolution.RaceSkillInstances;
import com.kumodesu.mod.core.evolution.RaceStats;
import com.kumodesu.mod.core.evolution.SpiderEvolver;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.spawn.RaceSpawnConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** A custom evolution and its race progression, created through a fluent builder. */
public final class EvolutionDefinition implements Evolution {

    /**
     * Already passed through AscensionEvolutions.validateId in the Builder constructor; other
     * definitions name this value in their prerequisite and evolution id lists.
     */
    private final String id;
    /**
     * Starts as the validated builder argument; Builder.raceFamily replaces it with the family's
     * own race id for any family other than CUSTOM.
     */
    private final String raceId;
    private final RaceFamily raceFamily;
    private final String name;
    private final SpiderEvolution.MonsterRank rank;
    private final int maxLevel;
    private final int skillPointsPerLevel;
    private final int evolutionBonusPoints;
    private final boolean canFly;
    private final boolean classEvolution;
    private final boolean canHoldItem;
    private final boolean canWearArmor;
    private final boolean landCreature;
    private final String description;
    /**
     * Defaults to the id text after the first colon, so "mymod:silk_spider" gives "silk_spider";
     * an id with no colon gives indexOf -1, and the whole id is kept.
     */
    private final String modelPrefix;
    /**
     * Duplicates were already collapsed by the builder's LinkedHashSet; Set.copyOf makes no
     * promise about iteration order.
     */
    private final Set<String> prerequisiteIds;
    /**
     * Keeps declaration order, and a repeated id is kept, because the builder collects into an
     * ArrayList.
     */
    private final List<String> possibleEvolutionIds;
    /**
     * Accepts every evolver unless the builder replaced it; canAcquire tests it last, after every
     * other gate has passed.
     */
    private final Predicate<SpiderEvolver> acquisitionCondition;
    private final List<EvolutionRequirement> requirements;
    /**
     * True by default; Builder.classEvolution clears it.
     */
    private final boolean requireSourceMaxLevel;
    /**
     * Zero means no minimum; Builder.classEvolution raises it to at least 10.
     */
    private final int minimumLevel;
    /**
     * Never null once constructed; for a non-class evolution built without any baseStats call, the
     * constructor's requireNonNull throws here.
     */
    private final BaseStatsProvider baseStatsProvider;
    private final GrowthProvider growthProvider;
    /**
     * Set only by Builder.growth and Builder.progression; read only in combination with
     * classEvolution by the override checks below.
     */
    private final boolean growthConfigured;
    private final boolean progressionConfigured;
    private final EvolutionBonusProvider evolutionBonusProvider;
    private final List<RaceSkillInstances.SkillEntry> baseSkills;
    private final List<RaceSkillInstances.SkillEntry> evolutionSkills;
    /**
     * All five sizes are positive (NaN is rejected as well) because presentation and renderScales
     * check them; the defaults are 1.0, 0.6 by 1.8, 1.0 and 1.0.
     */
    private final float scale;
    private final float hitboxWidth;
    private final float hitboxHeight;
    private final float inventoryScale;
    private final float previewScale;
    private final EvolutionRenderMode renderMode;
    /**
     * Null unless presentation supplied assets; build() has already rejected a partial set of
     * human-form paths.
     */
    private final EvolutionAssets assets;
    private final StarterRaceDefinition starterRace;
    private final Consumer<PlayerSpiderData> initializationHook;
    private final Consumer<PlayerSpiderData> evolutionHook;
    /**
     * Null unless Builder.spawn was called.
     */
    private final RaceSpawnConfig.SpawnLocation spawnLocation;

    /**
     * Collections are copied into immutable lists and sets, so further builder calls cannot change
     * a built definition; those copies also throw on any null element.
     */
    private EvolutionDefinition(Builder builder) {
        this.id = builder.id;
        this.raceId = builder.raceId;
        this.raceFamily = builder.raceFamily;
        this.name = builder.name;
        this.rank = builder.rank;
        this.maxLevel = builder.maxLevel;
        this.skillPointsPerLevel = builder.skillPointsPerLevel;
        this.evolutionBonusPoints = builder.evolutionBonusPoints;
        this.canFly = builder.canFly;
        this.classEvolution = builder.classEvolution;
        this.canHoldItem = builder.canHoldItem;
        this.canWearArmor = builder.canWearArmor;
        this.landCreature = builder.landCreature;
        this.description = builder.description;
        this.modelPrefix = builder.modelPrefix;
        this.prerequisiteIds = Set.copyOf(builder.prerequisiteIds);
        this.possibleEvolutionIds = List.copyOf(builder.possibleEvolutionIds);
        this.acquisitionCondition = builder.acquisitionCondition;
        this.requirements = List.copyOf(builder.requirements);
        this.requireSourceMaxLevel = builder.requireSourceMaxLevel;
        this.minimumLevel = builder.minimumLevel;
        this.baseStatsProvider = Objects.requireNonNull(builder.baseStatsProvider, "baseStatsProvider");
        this.growthProvider = builder.growthProvider;
        this.growthConfigured = builder.growthConfigured;
        this.progressionConfigured = builder.progressionConfigured;
        this.evolutionBonusProvider = builder.evolutionBonusProvider;
        this.baseSkills = List.copyOf(builder.baseSkills);
        this.evolutionSkills = List.copyOf(builder.evolutionSkills);
        this.scale = builder.scale;
        this.hitboxWidth = builder.hitboxWidth;
        this.hitboxHeight = builder.hitboxHeight;
        this.inventoryScale = builder.inventoryScale;
        this.previewScale = builder.previewScale;
        this.renderMode = builder.renderMode;
        this.assets = builder.assets;
        this.starterRace = builder.starterRace;
        this.initializationHook = builder.initializationHook;
        this.evolutionHook = builder.evolutionHook;
        this.spawnLocation = builder.spawnLocation;
    }

    /**
     * Only entry point to the builder; id, raceId, name and rank are checked in the Builder
     * constructor.
     */
    public static Builder builder(String id,
                                  String raceId,
                                  String name,
                                  SpiderEvolution.MonsterRank rank) {
        return new Builder(id, raceId, name, rank);
    }

    @Override public String getId() { return id; }
    @Override public String getRaceId() { return raceId; }
    public RaceFamily raceFamily() { return raceFamily; }
    @Override public String getName() { return name; }
    public SpiderEvolution.MonsterRank getRank() { return rank; }
    /** Maximum level reachable in this form. */
    @Override public int getMaxLevel() { return maxLevel; }
    @Override public int getSkillPointsPerLevel() { return skillPointsPerLevel; }
    /** Points awarded upon evolving into this form. */
    public int getEvolutionBonusPoints() { return evolutionBonusPoints; }
    public boolean canFly() { return canFly; }
    @Override public boolean isClass() { return classEvolution; }
    public boolean canHoldItem() { return canHoldItem; }
    public boolean canWearArmor() { return canWearArmor; }
    public boolean isLandCreature() { return landCreature; }
    public String getDescription() { return description; }
    public String getModelPrefix() { return modelPrefix; }

    /**
     * Passes a null className and ogreMagicCapable false, so providers see the same inputs as
     * baseStats(random, null, false).
     */
    public RaceStats getStats() {
        // Unlike baseStats, the caller cannot supply the random source here; it comes from a
        // static RandomSource call on each invocation.
        return baseStatsProvider.get(
                this,
                RandomSource.m_216327_(),
                null,
                false);
    }

    /**
     * Each id is looked up at call time. Ids with no registered evolution are skipped, so the
     * result can be smaller than prerequisiteIds.
     */
    @Override
    public Set<Evolution> getPrerequisites() {
        // Merges two ids that resolve to the same evolution; the result is then frozen by
        // Set.copyOf.
        Set<Evolution> result = new LinkedHashSet<>();
        for (String prerequisiteId : prerequisiteIds) {
            AscensionEvolutions.findAny(prerequisiteId).ifPresent(result::add);
        }
        return Set.copyOf(result);
    }

    /**
     * Resolves each target id in declaration order. A target that yields no EvolutionDefinition is
     * offered without checks. A custom target is offered only when it names this id as a
     * prerequisite and its canAcquire passes for this evolver.
     */
    @Override
    public List<Evolution> getPossibleEvolutions(SpiderEvolver evolver) {
        List<Evolution> result = new ArrayList<>();
        for (String evolutionId : possibleEvolutionIds) {
            AscensionEvolutions.findAny(evolutionId)
                    .filter(target -> {
                        // Offer a custom target only when it is structurally linked to
                        // this evolution and its current acquisition gates pass.
                        EvolutionDefinition definition =
                                AscensionEvolutions.definition(target).orElse(null);
                        // Example: target B lists this id A and has minimumLevel 20; an evolver at
                        // level 15 makes canAcquire false, so B is left out of the list.
                        return definition == null
                                || (definition.acceptsPrerequisite(this)
                                && definition.canAcquire(evolver,
                                AscensionEvolutions.isServerEvolver(evolver)));
                    })
                    .ifPresent(result::add);
        }
        return List.copyOf(result);
    }

    /** Returns whether the evolver currently satisfies custom gates. */
    public boolean canAcquire(SpiderEvolver evolver) {
        // Derives the serverValidated flag from the evolver itself, as getPossibleEvolutions does.
        return canAcquire(evolver, AscensionEvolutions.isServerEvolver(evolver));
    }

    /**
     * Checks run in a fixed order and stop at the first failure: minimum level, then
     * source-at-max-level, then each requirement in declaration order, then the acquisition
     * predicate. Later requirements and the predicate are not evaluated once an earlier gate
     * fails. A null evolver throws NullPointerException.
     */
    public boolean canAcquire(SpiderEvolver evolver, boolean serverValidated) {
        Objects.requireNonNull(evolver, "evolver");
        Evolution current = evolver.getCurrentEvolution();
        // Example: minimumLevel 10 with evolver level 8 returns false; a minimumLevel of 0 skips
        // this check entirely.
        if (minimumLevel > 0 && evolver.getLevel() < minimumLevel) return false;
        // Example: the current form's max level is 50; level 49 fails and level 50 continues. With
        // no current evolution the rule is skipped, even when it is required.
        if (requireSourceMaxLevel && current != null
                && evolver.getLevel() < current.getMaxLevel()) {
            return false;
        }
        for (EvolutionRequirement requirement : requirements) {
            // The serverValidated flag is passed unchanged to each requirement.
            if (!requirement.test(evolver, serverValidated)) return false;
        }
        return acquisitionCondition.test(evolver);
    }

    public boolean acceptsPrerequisite(Evolution current) {
        // Matches by id string only; a null evolution or an id not listed returns false.
        return current != null && prerequisiteIds.contains(current.getId());
    }

    public RaceStats baseStats(RandomSource random,
                               String className,
                               boolean ogreMagicCapable) {
        // className and ogreMagicCapable are forwarded as given, with no defaults applied.
        return baseStatsProvider.get(this, random, className, ogreMagicCapable);
    }

    public RaceGrowth.StatDelta growth(int level,
                                       String className,
                                       boolean ogreMagicCapable,
                                       UUID playerId) {
        // Unless growth() was configured, the builder default returns 1 in all nine fields for
        // every level and player.
        return growthProvider.grow(this, level, className, ogreMagicCapable, playerId);
    }

    /**
     * True only for class evolutions that configured their own growth/progression.
     */
    public boolean hasClassGrowthOverride() { return classEvolution && growthConfigured; }
    /**
     * Requires both a class evolution and an explicit progression() call; the progression values
     * still apply when this is false.
     */
    public boolean hasClassProgressionOverride() { return classEvolution && progressionConfigured; }

    public RaceGrowth.StatDelta evolutionBonus(String className, boolean ogreMagicCapable) {
        // Unless the builder set a provider, this returns all-zero deltas.
        return evolutionBonusProvider.get(this, className, ogreMagicCapable);
    }

    public List<RaceSkillInstances.SkillEntry> baseSkills() { return baseSkills; }
    public List<RaceSkillInstances.SkillEntry> evolutionSkills() { return evolutionSkills; }
    public float scale() { return scale; }
    public float hitboxWidth() { return hitboxWidth; }
    public float hitboxHeight() { return hitboxHeight; }
    public float inventoryScale() { return inventoryScale; }
    public float previewScale() { return previewScale; }
    public EvolutionRenderMode renderMode() { return renderMode; }
    public boolean supportsHumanForm() {
        // False when presentation never supplied assets, or when any of the three human-form paths
        // is missing.
        return assets != null && assets.hasCompleteHumanForm();
    }
    public boolean requiresSourceMaxLevel() { return requireSourceMaxLevel; }
    public int minimumLevel() { return minimumLevel; }
    public List<EvolutionRequirement> requirements() { return requirements; }

    /**
     * Assembles the parts in a fixed order: the source-max-level note, then the minimum level,
     * then each requirement description in declaration order, joined with " + ". Example with the
     * fallback texts: max-level rule on, minimumLevel 20 and one requirement "Has silk" give
     * "Current form at max level + Level 20 or higher + Has silk".
     */
    public Component requirementText() {
        List<Component> parts = new ArrayList<>();
        if (requireSourceMaxLevel) {
            parts.add(Component.m_264568_(
                    "ascensioncoreapi.requirement.source_max_level",
                    "Current form at max level"));
        }
        if (minimumLevel > 0) {
            parts.add(Component.m_264642_(
                    "ascensioncoreapi.requirement.minimum_level",
                    "Level %s or higher",
                    minimumLevel));
        }
        requirements.stream()
                .map(EvolutionRequirement::description)
                .forEach(parts::add);
        // With no level rules and no requirements, a generic label is shown, even when a custom
        // acquisition predicate is set.
        if (parts.isEmpty()) {
            return Component.m_264568_(
                    "ascensioncoreapi.requirement.custom",
                    "Custom requirement");
        }
        Component joined = Component.m_237119_();
        // The separator goes before the second part and each later part, so a single part is
        // returned without " + ".
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) joined = joined.m_6881_().m_7220_(
                    Component.m_237113_(" + "));
            joined = joined.m_6881_().m_7220_(parts.get(i));
        }
        return joined;
    }
    public EvolutionAssets assets() { return assets; }
    public StarterRaceDefinition starterRace() { return starterRace; }
    public Set<String> prerequisiteIds() { return prerequisiteIds; }
    public List<String> possibleEvolutionIds() { return possibleEvolutionIds; }

    public void onInitialized(PlayerSpiderData player) {
        // Runs the builder's hook, which is a no-op unless onInitialized was set; the definition
        // does not catch exceptions thrown by the hook.
        initializationHook.accept(player);
    }

    public void onEvolved(PlayerSpiderData player) {
        // Same contract as onInitialized, using the hook from Builder.onEvolved.
        evolutionHook.accept(player);
    }

    public RaceSpawnConfig.SpawnLocation spawnLocation() { return spawnLocation; }

    /**
     * Receives className and ogreMagicCapable exactly as the caller passes them. getStats passes
     * null and false.
     */
    @FunctionalInterface
    public interface BaseStatsProvider {
        RaceStats get(EvolutionDefinition definition,
                      RandomSource random,
                      String className,
                      boolean ogreMagicCapable);
    }

    @FunctionalInterface
    public interface GrowthProvider {
        /**
         * Called through growth() with the level, class name, ogre flag and player id exactly as
         * that caller passes them.
         */
        RaceGrowth.StatDelta grow(EvolutionDefinition definition,
                                  int level,
                                  String className,
                                  boolean ogreMagicCapable,
                                  UUID playerId);
    }

    @FunctionalInterface
    public interface EvolutionBonusProvider {
        /**
         * Called through evolutionBonus(); the result has no level input, so the bonus depends
         * only on the class name and flag.
         */
        RaceGrowth.StatDelta get(EvolutionDefinition definition,
                                 String className,
                                 boolean ogreMagicCapable);
    }

    /**
     * Mutable and not synchronized. Each build() takes fresh immutable copies, so one builder can
     * produce several definitions. For class evolutions, build() writes CLASS_BASE_STATS back into
     * the builder.
     */
    public static final class Builder {
        private final String id;
        private String raceId;
        private RaceFamily raceFamily;
        private final String name;
        private final SpiderEvolution.MonsterRank rank;
        /**
         * Used unless progression() overrides them: max level 100, 100 skill points per level, and
         * 0 bonus points.
         */
        private int maxLevel = 100;
        private int skillPointsPerLevel = 100;
        private int evolutionBonusPoints;
        private boolean progressionConfigured;
        private boolean canFly;
        private boolean classEvolution;
        private boolean canHoldItem;
        private boolean canWearArmor;
        /**
         * True by default; only landCreature() or the four-argument traits() changes it.
         */
        private boolean landCreature = true;
        private String description = "";
        private String modelPrefix;
        private final Set<String> prerequisiteIds = new LinkedHashSet<>();
        private final List<String> possibleEvolutionIds = new ArrayList<>();
        private Predicate<SpiderEvolver> acquisitionCondition = evolver -> true;
        private final List<EvolutionRequirement> requirements = new ArrayList<>();
        /**
         * On by default; classEvolution() turns it off, and a later requireSourceMaxLevel(true)
         * turns it back on.
         */
        private boolean requireSourceMaxLevel = true;
        private int minimumLevel;
        /**
         * Stays null until one of the baseStats overloads is called; build() fills it only for
         * class evolutions.
         */
        private BaseStatsProvider baseStatsProvider;
        /** The fixed stats that build() gives class evolutions, told apart from a baseStats call. */
        private static final BaseStatsProvider CLASS_BASE_STATS = (d, r, p, o) -> new BaseStats(
                1, 0, 0, 0, 0, 0, 0, 0, 0);
        /**
         * Default growth: +1 in each of the nine fields at every level; growth() replaces it and
         * marks growthConfigured.
         */
        private GrowthProvider growthProvider = (d,l,p,o,u) -> new RaceGrowth.StatDelta(
                1, 1, 1, 1, 1, 1, 1, 1, 1);
        private boolean growthConfigured;
        private EvolutionBonusProvider evolutionBonusProvider =
                (d,p,o) -> new RaceGrowth.StatDelta(0, 0, 0, 0, 0, 0, 0, 0, 0);
        private final List<RaceSkillInstances.SkillEntry> baseSkills = new ArrayList<>();
        private final List<RaceSkillInstances.SkillEntry> evolutionSkills = new ArrayList<>();
        private float scale = 1.0f;
        private float hitboxWidth = 0.6f;
        private float hitboxHeight = 1.8f;
        private float inventoryScale = 1.0f;
        private float previewScale = 1.0f;
        /**
         * Switched to VANILLA_PLAYER by a HUMAN race family or by classEvolution(); renderMode()
         * can still override it later.
         */
        private EvolutionRenderMode renderMode =
                EvolutionRenderMode.CREATURE;
        private EvolutionAssets assets;
        private StarterRaceDefinition starterRace;
        private Consumer<PlayerSpiderData> initializationHook = p -> {};
        private Consumer<PlayerSpiderData> evolutionHook = p -> {};
        private RaceSpawnConfig.SpawnLocation spawnLocation;

        /**
         * The race family is derived from the validated raceId, and a HUMAN family switches
         * rendering to VANILLA_PLAYER. Name and rank are null-checked only after id validation.
         */
        private Builder(String id, String raceId, String name, SpiderEvolution.MonsterRank rank) {
            this.id = AscensionEvolutions.validateId(id, "evolution id");
            this.raceId = AscensionEvolutions.validateRaceId(raceId);
            this.raceFamily = RaceFamily.fromRaceId(this.raceId);
            if (raceFamily == RaceFamily.HUMAN) {
                renderMode = EvolutionRenderMode.VANILLA_PLAYER;
            }
            this.name = Objects.requireNonNull(name, "name");
            this.rank = Objects.requireNonNull(rank, "rank");
            // Example: "mymod:silk_spider" gives "silk_spider"; modelPrefix() can replace it.
            this.modelPrefix = id.substring(id.indexOf(':') + 1);
        }

        /**
         * Rejects maxLevel below 1 and any negative point value; zero skill points per level is
         * allowed. Example: (0, 10, 5) throws, while (1, 0, 0) is accepted.
         */
        public Builder progression(int maxLevel,
                                   int skillPointsPerLevel,
                                   int evolutionBonusPoints) {
            if (maxLevel < 1 || skillPointsPerLevel < 0
                    || evolutionBonusPoints < 0) {
                throw new IllegalArgumentException(
                        "Progression values must be non-negative and maxLevel must be positive");
            }
            this.maxLevel = maxLevel;
            this.skillPointsPerLevel = skillPointsPerLevel;
            this.evolutionBonusPoints = evolutionBonusPoints;
            this.progressionConfigured = true;
            return this;
        }

        /**
         * Leaves landCreature unchanged; use the four-argument overload to set it as well.
         */
        public Builder traits(boolean canFly,
                              boolean canHoldItem,
                              boolean canWearArmor) {
            this.canFly = canFly;
            this.canHoldItem = canHoldItem;
            this.canWearArmor = canWearArmor;
            return this;
        }

        public Builder traits(boolean canFly,
                              boolean canHoldItem,
                              boolean canWearArmor,
                              boolean landCreature) {
            return traits(canFly, canHoldItem, canWearArmor)
                    .landCreature(landCreature);
        }

        public Builder landCreature(boolean landCreature) {
            this.landCreature = landCreature;
            return this;
        }

        /**
         * Sets the race family while preserving a custom builder's explicit
         * namespaced race ID.
         */
        public Builder raceFamily(RaceFamily raceFamily) {
            // A non-CUSTOM family overwrites raceId with its own id. CUSTOM keeps the builder's
            // raceId, but only if that id already maps to CUSTOM; otherwise IllegalStateException
            // is thrown. renderMode is only ever set here for HUMAN and never reset for other
            // families.
            this.raceFamily = Objects.requireNonNull(raceFamily, "raceFamily");
            if (raceFamily != RaceFamily.CUSTOM) {
                this.raceId = raceFamily.raceId();
            } else if (RaceFamily.fromRaceId(raceId) != RaceFamily.CUSTOM) {
                throw new IllegalStateException(
                        "RaceFamily.CUSTOM requires a namespaced custom race ID in the builder");
            }
            if (raceFamily == RaceFamily.HUMAN) {
                renderMode = EvolutionRenderMode.VANILLA_PLAYER;
            }
            return this;
        }

        /**
         * Marks this as a class evolution: the source form need not be at max
         * level, the minimum level is at least 10, and it renders as a vanilla player.
         */
        public Builder classEvolution() {
            this.classEvolution = true;
            this.requireSourceMaxLevel = false;
            // Order of builder calls matters: minimumLevel(25).classEvolution() keeps 25, but
            // classEvolution().minimumLevel(5) ends at 5, because the later call overwrites the
            // value. The same applies to requireSourceMaxLevel and renderMode.
            this.minimumLevel = Math.max(10, minimumLevel);
            this.renderMode = EvolutionRenderMode.VANILLA_PLAYER;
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

        public Builder prerequisites(String... ids) {
            // List.of throws on a null array or element; each id is validated before storage, and
            // duplicates collapse in the set.
            addIds(prerequisiteIds, List.of(ids), "prerequisite id");
            return this;
        }

        public Builder evolutions(String... ids) {
            // Ids are validated like prerequisites, but a repeated id is kept in the list.
            addIds(possibleEvolutionIds, List.of(ids), "evolution id");
            return this;
        }

        public Builder acquisitionCondition(
                Predicate<SpiderEvolver> condition) {
            this.acquisitionCondition =
                    Objects.requireNonNull(condition, "condition");
            return this;
        }

        public Builder requireSourceMaxLevel(boolean required) {
            // Does not touch classEvolution; it only overrides the flag that classEvolution() set.
            this.requireSourceMaxLevel = required;
            return this;
        }

        public Builder minimumLevel(int level) {
            // Zero is accepted and disables the minimum-level gate.
            if (level < 0) {
                throw new IllegalArgumentException(
                        "minimum level cannot be negative");
            }
            this.minimumLevel = level;
            return this;
        }

        public Builder requirement(Component description,
                                   Predicate<SpiderEvolver> condition) {
            // Adds to the gates that canAcquire tests in declaration order, and to the text that
            // requirementText lists.
            requirements.add(new EvolutionRequirement(description, condition));
            return this;
        }

        public Builder requirement(String fallbackDescription,
                                   Predicate<SpiderEvolver> condition) {
            // Wraps the plain fallback text in a component, then delegates to the Component
            // overload.
            return requirement(Component.m_237113_(
                    Objects.requireNonNull(fallbackDescription,
                            "fallbackDescription")), condition);
        }

        public Builder serverRequirement(Component description,
                                         Predicate<SpiderEvolver> condition) {
            // The third argument, true, is the only difference from requirement(); how it works
            // with serverValidated is handled inside EvolutionRequirement.
            requirements.add(new EvolutionRequirement(
                    description, condition, true));
            return this;
        }

        public Builder baseStats(RaceStats stats) {
            // Any later call to either baseStats overload replaces this provider; build() rejects
            // both overloads for class evolutions.
            RaceStats fixed = Objects.requireNonNull(stats, "stats");
            // Every call returns this same instance, whatever the random source, className or
            // ogreMagicCapable value.
            this.baseStatsProvider = (d,r,p,o) -> fixed;
            return this;
        }

        public Builder baseStats(BaseStatsProvider provider) {
            this.baseStatsProvider =
                    Objects.requireNonNull(provider, "provider");
            return this;
        }

        public Builder growth(GrowthProvider provider) {
            this.growthProvider = Objects.requireNonNull(provider, "provider");
            // Marks growth as configured so that hasClassGrowthOverride can report true for class
            // evolutions.
            this.growthConfigured = true;
            return this;
        }

        /**
         * Immediate stat changes granted when a player evolves into this form.
         */
        public Builder evolutionBonus(EvolutionBonusProvider provider) {
            // Unlike baseStats, this is allowed on class evolutions and is how they change stats.
            this.evolutionBonusProvider =
                    Objects.requireNonNull(provider, "provider");
            return this;
        }

        public Builder baseSkill(String skillId, int level) {
            // The level is clamped to at least 1, so 0 or -3 is stored as 1.
            baseSkills.add(new RaceSkillInstances.SkillEntry(
                    Objects.requireNonNull(skillId, "skillId"),
                    Math.max(1, level)));
            return this;
        }

        public Builder evolutionSkill(String skillId, int level) {
            // Same clamping as baseSkill; the list is kept separate from the base skills.
            evolutionSkills.add(new RaceSkillInstances.SkillEntry(
                    Objects.requireNonNull(skillId, "skillId"),
                    Math.max(1, level)));
            return this;
        }

        public Builder presentation(float scale,
                                    float hitboxWidth,
                                    float hitboxHeight,
                                    EvolutionAssets assets) {
            // The negated form also rejects NaN, since NaN > 0 is false. Passing null assets
            // clears any assets set earlier; the human-form consistency check waits until build().
            if (!(scale > 0 && hitboxWidth > 0 && hitboxHeight > 0)) {
                throw new IllegalArgumentException(
                        "Scale and hitbox dimensions must be positive");
            }
            this.scale = scale;
            this.hitboxWidth = hitboxWidth;
            this.hitboxHeight = hitboxHeight;
            this.assets = assets;
            return this;
        }

        public Builder renderScales(float inventoryScale, float previewScale) {
            // Like presentation, this rejects zero, negative and NaN values.
            if (!(inventoryScale > 0 && previewScale > 0)) {
                throw new IllegalArgumentException(
                        "Inventory and preview scales must be positive");
            }
            this.inventoryScale = inventoryScale;
            this.previewScale = previewScale;
            return this;
        }

        public Builder renderMode(EvolutionRenderMode renderMode) {
            this.renderMode = Objects.requireNonNull(renderMode, "renderMode");
            return this;
        }

        public Builder starterRace(StarterRaceDefinition starterRace) {
            this.starterRace =
                    Objects.requireNonNull(starterRace, "starterRace");
            return this;
        }

        public Builder spawn(ResourceKey<Level> dimension, int y) {
            // Only the dimension is null-checked; y is stored as given, with no range check.
            this.spawnLocation = new RaceSpawnConfig.SpawnLocation(
                    Objects.requireNonNull(dimension, "dimension"), y);
            return this;
        }

        public Builder onInitialized(Consumer<PlayerSpiderData> hook) {
            // Replaces the default no-op; the definition calls it from
            // onInitialized(PlayerSpiderData).
            this.initializationHook =
                    Objects.requireNonNull(hook, "hook");
            return this;
        }

        public Builder onEvolved(Consumer<PlayerSpiderData> hook) {
            this.evolutionHook = Objects.requireNonNull(hook, "hook");
            return this;
        }

        /**
         * Applies checks that need the final builder state, so the order of builder calls before
         * it doesn't matter for them.
         */
        public EvolutionDefinition build() {
            if (classEvolution) {
                // The identity check against CLASS_BASE_STATS lets a second build() pass after the
                // first one stored it; any baseStats call on a class evolution throws instead.
                if (baseStatsProvider != null && baseStatsProvider != CLASS_BASE_STATS) {
                    throw new IllegalStateException(
                            "Class evolutions use evolutionBonus for immediate stat changes, not baseStats");
                }
                baseStatsProvider = CLASS_BASE_STATS;
            }
            // Example: a human model and animation set with a null human texture throws; no human
            // paths at all, or all three, passes.
            if (assets != null
                    && (assets.humanModel() != null
                    || assets.humanAnimation() != null
                    || assets.humanTexture() != null)
                    && !assets.hasCompleteHumanForm()) {
                throw new IllegalStateException("Human-form presentation "
                        + "requires model, animation, and texture assets");
            }
            return new EvolutionDefinition(this);
        }

        /**
         * Stores the value returned by validateReferenceId rather than the raw input; the first
         * invalid id stops the loop, leaving earlier ids already added.
         */
        private static void addIds(Collection<String> target,
                                   Collection<String> source,
                                   String label) {
            for (String id : source) {
                target.add(AscensionEvolutions.validateReferenceId(id, label));
            }
        }
    }
}
