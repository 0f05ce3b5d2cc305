/*
 * Keeps a two-phase registry of custom evolutions, overrides of built-in evolutions, ID migrations
 * and one missing-evolution fallback. register, override, migrate and missingEvolutionFallback
 * only queue entries. installQueued validates them, copies them into the active maps and then
 * closes all queuing. After that, the lookups map an ID string to a custom definition or a
 * built-in Evolution, following migration chains and the fallback. The graph helpers layer active
 * overrides and custom definitions over the built-in topology. applyClass and
 * removeAppliedClassBonus add and undo a class stat bonus on player data, recording it through
 * CustomClassState so it can be taken back later.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.kumodesu.mod.core.evolution.BoundBoxRegistry;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth;
import com.kumodesu.mod.core.evolution.SpiderEvolver;
import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.data.EvolutionRenderRegistry;
import com.quadavel.ascensioncoreapi.internal.CustomClassState;
import com.quadavel.ascensioncoreapi.internal.KumodesuEvolutionDispatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Public entry point for custom evolutions.
 *
 * <p>Registration is closed after common setup.</p>
 */
public final class AscensionEvolutions {
    /**
     * Namespaced form with a non-empty lowercase part on each side of one colon; callers lowercase
     * first, so "MyMod:Spider" passes as "mymod:spider", while "spider" fails for lack of a colon.
     */
    private static final Pattern VALID_ID = Pattern.compile("[a-z0-9_.-]+:[a-z0-9/._-]+");
    /**
     * Key-only form with no colon; validateReferenceId accepts it as an alternative to VALID_ID.
     */
    private static final Pattern VALID_UPSTREAM_ID = Pattern.compile("[a-z0-9/._-]+");
    /**
     * Definitions waiting for installQueued, keyed by their ID in registration order; emptied once
     * they are copied into ACTIVE.
     */
    private static final Map<String, EvolutionDefinition> PENDING = new LinkedHashMap<>();
    /**
     * Installed definitions; filled once by installQueued and read by every lookup afterwards, so
     * lookups before install see nothing.
     */
    private static final Map<String, EvolutionDefinition> ACTIVE = new LinkedHashMap<>();
    /**
     * Queued overrides keyed by the built-in ID they target; handled like PENDING.
     */
    private static final Map<String, EvolutionOverride> PENDING_OVERRIDES = new LinkedHashMap<>();
    private static final Map<String, EvolutionOverride> ACTIVE_OVERRIDES = new LinkedHashMap<>();
    /**
     * Old ID to new ID; never cleared, so lookups follow these chains through
     * resolveMigrationTarget after install too.
     */
    private static final Map<String, String> MIGRATIONS = new LinkedHashMap<>();
    /**
     * Null means no fallback; it is only consulted for namespaced IDs.
     */
    private static String missingEvolutionFallback;
    /**
     * Set only at the end of a successful installQueued; once true, every queuing method throws.
     */
    private static boolean installed;

    private AscensionEvolutions() {
    }

    /**
     * Queues a custom evolution for installation.
     */
    public static synchronized void register(EvolutionDefinition definition) {
        Objects.requireNonNull(definition, "definition");
        if (installed) throw new IllegalStateException("Evolution registration is closed after common setup");
        // putIfAbsent both stores the first definition and detects a repeat, so a duplicate ID is
        // rejected and the earlier definition stays queued.
        if (PENDING.putIfAbsent(definition.getId(), definition) != null) {
            throw new IllegalArgumentException("Evolution already queued: " + definition.getId());
        }
    }

    /**
     * Finds an installed custom evolution definition.
     */
    public static synchronized Optional<EvolutionDefinition> find(String id) {
        // normalize throws NullPointerException for a null id; before installQueued runs this is
        // always empty, because only ACTIVE is searched.
        return Optional.ofNullable(ACTIVE.get(normalize(id)));
    }

    /** Queues an override for a built-in evolution. */
    public static synchronized void override(EvolutionOverride override) {
        Objects.requireNonNull(override, "override");
        if (installed) throw new IllegalStateException("Evolution overrides are closed after common setup");
        // Same duplicate rule as register, keyed by override.id().
        if (PENDING_OVERRIDES.putIfAbsent(override.id(), override) != null) {
            throw new IllegalArgumentException("Evolution override already queued: " + override.id());
        }
    }

    public static synchronized Optional<EvolutionOverride> findOverride(String id) {
        return Optional.ofNullable(ACTIVE_OVERRIDES.get(normalize(id)));
    }

    /**
     * Looks up by the evolution's own ID; a null evolution yields empty instead of throwing.
     */
    public static Optional<EvolutionOverride> override(Evolution evolution) {
        return evolution == null ? Optional.empty() : findOverride(evolution.getId());
    }

    /**
     * Queues a compatibility migration from a dynamic evolution ID to another
     * registered or built-in evolution ID.
     */
    public static synchronized void migrate(String oldId, String newId) {
        if (installed) throw new IllegalStateException("Evolution migrations are closed after common setup");
        // oldId must pass the namespaced pattern, while newId may also be a key-only built-in ID.
        String oldNormalized = validateId(oldId, "old evolution id");
        String newNormalized = validateReferenceId(newId, "new evolution id");
        // The equality test runs first, so a self-mapping is never stored; a second mapping for
        // the same old ID is rejected and the first is kept.
        if (oldNormalized.equals(newNormalized) || MIGRATIONS.putIfAbsent(oldNormalized, newNormalized) != null) {
            throw new IllegalArgumentException("Invalid or duplicate evolution migration: " + oldNormalized);
        }
    }

    /**
     * Declares the replacement for a missing namespaced evolution.
     */
    public static synchronized void missingEvolutionFallback(String evolutionId) {
        if (installed) throw new IllegalStateException("Missing-evolution fallback is closed after common setup");
        // A later call replaces the earlier fallback; there is no duplicate check.
        missingEvolutionFallback = validateReferenceId(evolutionId, "missing evolution fallback");
    }

    /**
     * Resolves a custom evolution, falling back to the built-in evolution
     * after migration remapping.
     */
    public static Optional<Evolution> resolve(String id) {
        // If the custom path finds nothing, the ID is remapped and then looked up as built-in. For
        // example, with migration "a:old" to "b" and no custom "b", resolveCustom is empty,
        // remapBuiltInId yields "b", and Evolution.fromId("b") supplies the result.
        Optional<Evolution> custom = resolveCustom(id);
        return custom.isPresent()
                ? custom
                : Optional.ofNullable(Evolution.fromId(remapBuiltInId(id)));
    }

    /** Resolves only AscensionCoreAPI's dynamic evolutions, after any migration. */
    public static Optional<Evolution> resolveCustom(String id) {
        String normalized = normalize(id);
        // A direct hit wins over any migration entry for the same ID.
        EvolutionDefinition direct = ACTIVE.get(normalized);
        if (direct != null) return Optional.of(direct);

        // Null when the ID has no migration; throws IllegalStateException when the chain loops.
        String migrated = resolveMigrationTarget(normalized);
        if (migrated != null) {
            // A migration that ends at a built-in ID yields empty here and is left for resolve to
            // look up.
            return Optional.ofNullable(ACTIVE.get(migrated));
        }

        // The fallback applies only to namespaced IDs that are neither installed nor migrated; the
        // equality test keeps the fallback ID from mapping onto itself.
        if (normalized.contains(":")
                && missingEvolutionFallback != null
                && !normalized.equals(missingEvolutionFallback)) {
            return Optional.ofNullable(ACTIVE.get(missingEvolutionFallback));
        }

        return Optional.empty();
    }

    /**
     * Maps an ID to the built-in ID it migrates to, or to the missing-evolution
     * fallback, when no custom evolution takes that target.
     */
    public static String remapBuiltInId(String id) {
        String normalized = normalize(id);
        String migrated = resolveMigrationTarget(normalized);
        // When the chain ends at an installed custom ID, that target is left to resolveCustom; a
        // target that is not custom is returned as the built-in ID to look up.
        if (migrated != null && !ACTIVE.containsKey(migrated)) return migrated;
        // A queued definition is not missing, so installQueued does not take it for the fallback.
        if (normalized.contains(":")
                && missingEvolutionFallback != null
                && !normalized.equals(missingEvolutionFallback)
                && !PENDING.containsKey(normalized)
                && !ACTIVE.containsKey(missingEvolutionFallback)) {
            return missingEvolutionFallback;
        }
        // Unchanged lowercased ID when no remap applies, such as a plain key-only built-in ID.
        return normalized;
    }

    /** Finds an evolution without requiring the caller to branch on built-in vs custom. */
    public static Optional<Evolution> findAny(String id) {
        String normalized = normalize(id);
        // resolve already looks up the remapped ID as built-in; the second fromId below retries
        // with the unremapped ID when remapping led nowhere.
        Optional<Evolution> resolved = resolve(normalized);
        return resolved.isPresent() ? resolved : Optional.ofNullable(Evolution.fromId(normalized));
    }

    /** Returns addon metadata for custom evolutions, or empty for built-in evolutions. */
    public static Optional<EvolutionDefinition> definition(Evolution evolution) {
        // Uses the ID only; built-ins never have an ACTIVE entry, because installQueued rejects
        // definitions whose ID Evolution.fromId knows.
        return evolution == null ? Optional.empty() : find(evolution.getId());
    }

    /**
     * Resolves the race family: an override wins, then custom definition
     * metadata, then the evolution's race ID.
     */
    public static RaceFamily raceFamily(Evolution evolution) {
        Objects.requireNonNull(evolution, "evolution");
        // The evolution's ID is used without normalizing; the override receives the evolution so
        // it can derive the family from it.
        EvolutionOverride override = ACTIVE_OVERRIDES.get(evolution.getId());
        if (override != null) return override.raceFamily(evolution);

        EvolutionDefinition definition = ACTIVE.get(evolution.getId());
        return definition != null ? definition.raceFamily()
                : RaceFamily.fromRaceId(evolution.getRaceId());
    }

    public static synchronized Collection<EvolutionDefinition> registered() {
        // Copies into a new list before wrapping, so the result does not change if the map does;
        // the order is registration order.
        return Collections.unmodifiableCollection(new ArrayList<>(ACTIVE.values()));
    }

    public static synchronized Collection<EvolutionOverride> registeredOverrides() {
        return Collections.unmodifiableCollection(new ArrayList<>(ACTIVE_OVERRIDES.values()));
    }

    /**
     * Built-in possible evolutions with overrides applied, plus custom
     * evolutions that accept the current one and can be acquired.
     */
    public static List<Evolution> possibleFrom(Evolution current, SpiderEvolver evolver) {
        // Built-in candidates come first, already filtered through the overrides; the
        // LinkedHashSet keeps that order and drops repeats.
        LinkedHashSet<Evolution> possible = new LinkedHashSet<>(applyEvolutionOverrides(
                current,
                current.getPossibleEvolutions(evolver),
                evolver));
        // Custom definitions are appended in registration order when they accept the current
        // evolution as a prerequisite and can be acquired.
        for (EvolutionDefinition definition : ACTIVE.values()) {
            if (!definition.acceptsPrerequisite(current)) continue;
            // canAcquire is told whether this runs on the server, through isServerEvolver.
            if (!definition.canAcquire(evolver, isServerEvolver(evolver))) continue;
            possible.add(definition);
        }
        return List.copyOf(possible);
    }

    /**
     * Applies source-specific and target-specific graph overrides.
     */
    public static List<Evolution> applyEvolutionOverrides(Evolution current,
                                                          Collection<Evolution> original,
                                                          SpiderEvolver evolver) {
        // With no current evolution, no override can be keyed, so the original list is copied
        // unchanged.
        if (current == null) return List.copyOf(original);
        // Keyed by ID so that later steps can replace or remove entries; a repeated ID keeps its
        // first position but takes the later value.
        LinkedHashMap<String, Evolution> possible = new LinkedHashMap<>();
        for (Evolution evolution : original) {
            if (evolution != null) possible.put(evolution.getId(), evolution);
        }

        EvolutionOverride sourceOverride = ACTIVE_OVERRIDES.get(current.getId());
        // A source override rewrites the ID list of the current evolution; each resulting ID is
        // re-resolved through findAny, and IDs that resolve to nothing are dropped.
        if (sourceOverride != null && sourceOverride.hasEvolutionOverride()) {
            Set<String> ids = sourceOverride.applyEvolutionIds(possible.keySet());
            possible.clear();
            for (String id : ids) {
                findAny(id).ifPresent(found -> possible.put(found.getId(), found));
            }
        }

        // For every overridden built-in target with a prerequisite override, its effective
        // prerequisites decide membership. If the override yields {A, B} for target T, T is added
        // when current is A or B and removed from any other source, even when the built-in list
        // had it.
        for (EvolutionOverride targetOverride : ACTIVE_OVERRIDES.values()) {
            Evolution target = KumodesuEvolutionDispatch.fromBuiltInId(targetOverride.id());
            if (target == null || !targetOverride.hasPrerequisiteOverride()) continue;
            Set<String> prerequisites = new LinkedHashSet<>();
            target.getPrerequisites().forEach(prerequisite -> prerequisites.add(prerequisite.getId()));
            if (targetOverride.applyPrerequisiteIds(prerequisites).contains(current.getId())) {
                possible.put(target.getId(), target);
            } else {
                possible.remove(target.getId());
            }
        }

        // The acquisition filter needs an evolver; with null, acquisition overrides are ignored.
        // The canAcquire of custom definitions is applied in possibleFrom, not here.
        if (evolver != null) {
            possible.entrySet().removeIf(entry -> {
                EvolutionOverride targetOverride = ACTIVE_OVERRIDES.get(entry.getKey());
                return targetOverride != null
                        && targetOverride.hasAcquisitionOverride()
                        && !targetOverride.canAcquire(evolver);
            });
        }
        return List.copyOf(possible.values());
    }

    /** Applies an override's prerequisite changes to a built-in evolution's prerequisites. */
    public static Set<Evolution> applyPrerequisiteOverride(Evolution target,
                                                           Collection<Evolution> original) {
        EvolutionOverride override = target == null ? null : ACTIVE_OVERRIDES.get(target.getId());
        // With no prerequisite override, the original set is returned unchanged but as an
        // immutable set.
        if (override == null || !override.hasPrerequisiteOverride()) return Set.copyOf(original);
        LinkedHashMap<String, Evolution> prerequisites = new LinkedHashMap<>();
        for (Evolution evolution : original) {
            if (evolution != null) prerequisites.put(evolution.getId(), evolution);
        }
        // The override rewrites the prerequisite IDs; each is re-resolved with findAny, and
        // unknown IDs are dropped. Set.copyOf does not keep the order.
        Set<String> ids = override.applyPrerequisiteIds(prerequisites.keySet());
        prerequisites.clear();
        for (String id : ids) {
            findAny(id).ifPresent(found -> prerequisites.put(found.getId(), found));
        }
        return Set.copyOf(prerequisites.values());
    }

    /**
     * Decides whether an evolver may evolve into the target when overrides touch
     * either side.
     *
     * <p>Empty means the built-in topology decides.</p>
     */
    public static Optional<Boolean> canEvolveOverride(SpiderEvolver evolver, Evolution target) {
        // Empty when any input is missing, which leaves the decision to the built-in topology.
        if (evolver == null || target == null || evolver.getCurrentEvolution() == null) {
            return Optional.empty();
        }

        EvolutionOverride source = ACTIVE_OVERRIDES.get(evolver.getCurrentEvolution().getId());
        EvolutionOverride destination = ACTIVE_OVERRIDES.get(target.getId());
        // A full computation is needed only when the source has a topology override, or the
        // destination has a topology or acquisition override; every other case returns empty.
        if (source == null || !source.hasTopologyOverride()) {
            if (destination == null
                    || !(destination.hasTopologyOverride() || destination.hasAcquisitionOverride())) {
                return Optional.empty();
            }
        }
        // True when the target's ID appears in possibleFrom, which already includes custom
        // evolutions and every override effect.
        return Optional.of(possibleFrom(evolver.getCurrentEvolution(), evolver).stream()
                .anyMatch(candidate -> candidate.getId().equals(target.getId())));
    }

    public static synchronized boolean isInstalled() {
        return installed;
    }

    /**
     * Validates and installs the queued evolutions and overrides exactly once.
     *
     * <p>Returns the number of installed entries, or 0 if already installed.</p>
     */
    public static synchronized int installQueued() {
        // A repeated call returns 0 and changes nothing.
        if (installed) return 0;
        // References are checked against PENDING as well as the built-ins, so queued definitions
        // may refer to each other in any registration order.
        for (EvolutionDefinition definition : PENDING.values()) {
            if (Evolution.fromId(definition.getId()) != null) {
                throw new IllegalStateException("Cannot replace built-in Kumodesu evolution: " + definition.getId());
            }
            for (String referencedId : definition.prerequisiteIds()) validateReference(definition, referencedId);
            for (String referencedId : definition.possibleEvolutionIds()) validateReference(definition, referencedId);
            definition.baseSkills().forEach(entry -> validateSkill(definition, entry.name()));
            definition.evolutionSkills().forEach(entry -> validateSkill(definition, entry.name()));
        }
        for (EvolutionOverride override : PENDING_OVERRIDES.values()) {
            if (KumodesuEvolutionDispatch.fromBuiltInId(override.id()) == null) {
                throw new IllegalStateException("Cannot override unknown built-in Kumodesu evolution: " + override.id());
            }
            // Applying the override to an empty set leaves only the IDs the override itself
            // yields, so only those are checked.
            for (String referencedId : override.applyPrerequisiteIds(Set.of())) {
                validateOverrideReference(override, referencedId);
            }
            for (String referencedId : override.applyEvolutionIds(Set.of())) {
                validateOverrideReference(override, referencedId);
            }
            // Skill lists on an override may be null, unlike those on definitions, so they are
            // checked only when present.
            if (override.baseSkills() != null) {
                override.baseSkills().forEach(entry -> validateOverrideSkill(override, entry.name()));
            }
            if (override.evolutionSkills() != null) {
                override.evolutionSkills().forEach(entry -> validateOverrideSkill(override, entry.name()));
            }
        }
        // Every check runs before anything becomes active; if any of them throws, the queues stay
        // filled and installed stays false.
        EvolutionGraphValidator.validate(PENDING.values());
        // Only migration targets are checked; old IDs need not exist. A chain is checked at its end.
        for (Map.Entry<String, String> migration : MIGRATIONS.entrySet()) {
            // Follows the whole chain and throws on a cycle.
            String target = resolveMigrationTarget(migration.getKey());
            if (!PENDING.containsKey(target)
                    && Evolution.fromId(target) == null) {
                throw new IllegalStateException("Evolution migration " + migration.getKey()
                        + " targets unknown evolution " + target);
            }
        }
        // The fallback may name a queued custom evolution or a built-in one.
        if (missingEvolutionFallback != null
                && !PENDING.containsKey(missingEvolutionFallback)
                && Evolution.fromId(missingEvolutionFallback) == null) {
            throw new IllegalStateException("Missing-evolution fallback targets unknown evolution "
                    + missingEvolutionFallback);
        }

        // Reached only when every check has passed.
        ACTIVE.putAll(PENDING);
        ACTIVE_OVERRIDES.putAll(PENDING_OVERRIDES);
        for (EvolutionDefinition definition : ACTIVE.values()) {
            // Every custom definition registers its hitbox and render scales; overrides register
            // each pair only when both values of the pair are non-null.
            BoundBoxRegistry.setOverride(definition.getId(), definition.hitboxWidth(), definition.hitboxHeight());
            EvolutionRenderRegistry.registerScale(
                    definition.getId(),
                    definition.inventoryScale(),
                    definition.previewScale());
        }
        for (EvolutionOverride override : ACTIVE_OVERRIDES.values()) {
            if (override.hitboxWidth() != null && override.hitboxHeight() != null) {
                BoundBoxRegistry.setOverride(override.id(), override.hitboxWidth(), override.hitboxHeight());
            }
            if (override.inventoryScale() != null && override.previewScale() != null) {
                EvolutionRenderRegistry.registerScale(
                        override.id(),
                        override.inventoryScale(),
                        override.previewScale());
            }
        }
        // Counted before clearing; for example, 3 definitions and 2 overrides return 5. Migrations
        // and the fallback are not counted.
        int count = PENDING.size() + PENDING_OVERRIDES.size();
        PENDING.clear();
        PENDING_OVERRIDES.clear();
        // From here on every queuing method throws.
        installed = true;
        return count;
    }

    public static String validateId(String id, String label) {
        // Lowercases first, then requires the namespaced form; the lowercased ID is returned for
        // use as a map key.
        String normalized = normalize(id);
        if (!VALID_ID.matcher(normalized).matches()) {
            throw new IllegalArgumentException(label + " must be namespaced and match "
                    + VALID_ID.pattern() + ": " + id);
        }
        return normalized;
    }

    /**
     * Validates a logical evolution ID.
     *
     * <p>Accepts both key-only built-in IDs and namespaced addon IDs.</p>
     */
    public static String validateReferenceId(String id, String label) {
        // Accepts either form; the error message shows the raw input.
        String normalized = normalize(id);
        if (!VALID_ID.matcher(normalized).matches()
                && !VALID_UPSTREAM_ID.matcher(normalized).matches()) {
            throw new IllegalArgumentException(label
                    + " must be a KumoDesu ID or a namespaced addon ID: " + id);
        }
        return normalized;
    }

    public static String validateRaceId(String id) {
        String normalized = normalize(id);
        // An ID that RaceFamily maps to a family other than CUSTOM is accepted as it is; any other
        // ID must be namespaced.
        if (RaceFamily.fromRaceId(normalized) == RaceFamily.CUSTOM
                && !VALID_ID.matcher(normalized).matches()) {
            throw new IllegalArgumentException(
                    "race id must be a built-in race family or a namespaced addon ID: " + id);
        }
        return normalized;
    }

    private static String normalize(String id) {
        // Locale.ROOT keeps lowercasing independent of the default locale; a null id throws
        // NullPointerException with the message "id".
        return Objects.requireNonNull(id, "id").toLowerCase(Locale.ROOT);
    }

    private static void validateReference(EvolutionDefinition owner, String referencedId) {
        // Accepts IDs queued in this same batch or IDs known as built-in.
        if (!PENDING.containsKey(referencedId) && Evolution.fromId(referencedId) == null) {
            throw new IllegalStateException("Evolution " + owner.getId()
                    + " references unknown evolution " + referencedId);
        }
    }

    private static void validateSkill(EvolutionDefinition owner, String skillId) {
        if (SkillManager.getSkill(skillId).isEmpty()) {
            throw new IllegalStateException("Evolution " + owner.getId()
                    + " references unknown skill " + skillId);
        }
    }

    private static void validateOverrideReference(EvolutionOverride owner, String referencedId) {
        // Built-in references are checked through KumodesuEvolutionDispatch.fromBuiltInId, the
        // same lookup used to check override targets.
        if (!PENDING.containsKey(referencedId)
                && KumodesuEvolutionDispatch.fromBuiltInId(referencedId) == null) {
            throw new IllegalStateException("Evolution override " + owner.id()
                    + " references unknown evolution " + referencedId);
        }
    }

    private static void validateOverrideSkill(EvolutionOverride owner, String skillId) {
        if (SkillManager.getSkill(skillId).isEmpty()) {
            throw new IllegalStateException("Evolution override " + owner.id()
                    + " references unknown skill " + skillId);
        }
    }

    public static void fireInitialized(PlayerSpiderData data, Evolution evolution) {
        // Fires the hook only for custom definitions; built-in evolutions are ignored.
        definition(evolution).ifPresent(definition -> definition.onInitialized(data));
    }

    public static void fireEvolved(PlayerSpiderData data, Evolution evolution) {
        definition(evolution).ifPresent(definition -> definition.onEvolved(data));
    }

    /**
     * Applies a custom class evolution's stat bonus, skill points and skills,
     * replacing any class bonus previously applied through this API.
     */
    public static void applyClass(PlayerSpiderData data, Evolution evolution) {
        // Throws for built-ins and for custom evolutions that are not classes.
        EvolutionDefinition definition = definition(evolution)
                .filter(EvolutionDefinition::isClass)
                .orElseThrow(() -> new IllegalArgumentException(
                        "Not a registered custom class evolution: " + evolution.getId()));

        // Undoing the previous bonus first makes repeated calls replace rather than stack: class A
        // giving +10 max HP and then class B giving +5 leaves max HP 5 above where it started.
        removeAppliedClassBonus(data);

        // The bonus depends on the current class name in data.
        RaceGrowth.StatDelta bonus = definition.evolutionBonus(data.getClassName(), false);
        data.setMaxHP(data.getMaxHP() + bonus.hp());
        data.setMaxMP(data.getMaxMP() + bonus.mp());
        data.setMaxSPYellow(data.getMaxSPYellow() + bonus.spY());
        data.setMaxSPRed(data.getMaxSPRed() + bonus.spR());
        data.setAttack(data.getAttack() + bonus.atk());
        data.setDefense(data.getDefense() + bonus.def());
        data.setMagic(data.getMagic() + bonus.mag());
        data.setResistance(data.getResistance() + bonus.res());
        data.setSpeed(data.getSpeed() + bonus.spd());
        // Fill only the increase instead of refreshing every bar.
        data.setMP(Math.min(data.getMaxMP(), data.getMP() + bonus.mp()));
        data.setSPYellow(Math.min(data.getMaxSPYellow(), data.getSPYellow() + bonus.spY()));
        data.setSPRed(Math.min(data.getMaxSPRed(), data.getSPRed() + bonus.spR()));

        // Recompute growth corrections for the changed stats.
        data.applySpeedGrowthCorrection();
        data.applyMagicCapacityGrowthCorrection();
        data.applyLifeGrowthCorrection();
        data.applySpGrowthCorrection();
        data.applySpRedGrowthCorrection();
        data.applyAttackGrowthCorrection();
        data.applyDefenseGrowthCorrection();
        data.applyMagicGrowthCorrection();
        data.applyResistanceGrowthCorrection();

        // Skill points and skills are added on every call; removeAppliedClassBonus reverts stats
        // only, not these.
        data.addSkillPoints(definition.getEvolutionBonusPoints());
        definition.baseSkills().forEach(entry -> data.addSkillWithChainCheck(entry.name(), entry.level()));
        definition.evolutionSkills().forEach(entry -> data.addSkillWithChainCheck(entry.name(), entry.level()));

        // With a player present, the value from m_21223_ plus the HP bonus, capped at the new max
        // HP, is passed to m_21153_; the same pattern as the bars above.
        if (data.getPlayer() != null) {
            data.getPlayer().m_21153_(Math.min(data.getMaxHP(), data.getPlayer().m_21223_() + bonus.hp()));
        }
        ((CustomClassState) data).ascensioncoreapi$setAppliedClass(definition.getId(), bonus);
    }

    /** Removes the class bonus previously applied by {@link #applyClass}, if any. */
    public static void removeAppliedClassBonus(PlayerSpiderData data) {
        // data's class must implement CustomClassState; otherwise the cast throws
        // ClassCastException.
        CustomClassState state = (CustomClassState) data;
        RaceGrowth.StatDelta bonus = state.ascensioncoreapi$getAppliedClassBonus();
        // No recorded class, or no recorded bonus, makes this a no-op.
        if (state.ascensioncoreapi$getAppliedClassId().isBlank() || bonus == null) return;

        // Subtraction is floored at 1 for max HP and at 0 for the rest; for example, max MP 3 with
        // a recorded bonus of 5 becomes 0, not -2.
        data.setMaxHP(Math.max(1, data.getMaxHP() - bonus.hp()));
        data.setMaxMP(Math.max(0, data.getMaxMP() - bonus.mp()));
        data.setMaxSPYellow(Math.max(0, data.getMaxSPYellow() - bonus.spY()));
        data.setMaxSPRed(Math.max(0, data.getMaxSPRed() - bonus.spR()));
        data.setAttack(Math.max(0, data.getAttack() - bonus.atk()));
        data.setDefense(Math.max(0, data.getDefense() - bonus.def()));
        data.setMagic(Math.max(0, data.getMagic() - bonus.mag()));
        data.setResistance(Math.max(0, data.getResistance() - bonus.res()));
        data.setSpeed(Math.max(0, data.getSpeed() - bonus.spd()));
        // Current bars are clamped to the lowered maxima.
        data.setMP(Math.min(data.getMP(), data.getMaxMP()));
        data.setSPYellow(Math.min(data.getSPYellow(), data.getMaxSPYellow()));
        data.setSPRed(Math.min(data.getSPRed(), data.getMaxSPRed()));
        if (data.getPlayer() != null) {
            data.getPlayer().m_21153_(Math.min(data.getPlayer().m_21223_(), data.getMaxHP()));
        }
        // Clears the record, so a second call does nothing.
        state.ascensioncoreapi$setAppliedClass("", null);
    }

    /**
     * Custom evolutions are starters when they declare a starter race;
     * built-ins use KumoDesu's starter list.
     */
    public static boolean isStarter(Evolution evolution) {
        if (evolution == null) return false;
        EvolutionDefinition custom = ACTIVE.get(evolution.getId());
        // Custom evolutions decide by starterRace; built-ins decide by membership in the starter
        // list.
        return custom != null
                ? custom.starterRace() != null
                : StarterRaceInfo.getStarterEvolutions().contains(evolution);
    }

    /**
     * Returns built-in starters followed by registered custom starter races.
     */
    public static List<Evolution> appendCustomStarterEvolutions(Collection<Evolution> builtIns) {
        LinkedHashMap<String, Evolution> starters = new LinkedHashMap<>();
        // Built-ins are keyed by ID in their given order and custom starters are appended after
        // them; null entries are skipped.
        for (Evolution evolution : builtIns) if (evolution != null) starters.put(evolution.getId(), evolution);
        ACTIVE.values().stream()
                .filter(definition -> definition.starterRace() != null)
                .forEach(definition -> starters.put(definition.getId(), definition));
        return List.copyOf(starters.values());
    }

    /** True unless the evolver is a player on the client side. */
    public static boolean isServerEvolver(SpiderEvolver evolver) {
        // For a player evolver, the result is the negation of f_46443_ read from the player's
        // m_9236_; any other evolver, or one without a player, counts as server.
        if (evolver instanceof PlayerSpiderData data && data.getPlayer() != null) {
            return !data.getPlayer().m_9236_().f_46443_;
        }
        return true;
    }

    public static synchronized Map<String, String> migrations() {
        // Immutable copy, so callers cannot change the migrations.
        return Map.copyOf(MIGRATIONS);
    }

    /**
     * Follows the chain to its end. With "a:x" to "a:y" and "a:y" to "b", starting at "a:x" gives
     * "b". With "a:x" to "a:y" and "a:y" to "a:x", "a:y" is visited twice and the method throws.
     * An ID with no mapping gives null.
     */
    private static String resolveMigrationTarget(String id) {
        String current = MIGRATIONS.get(id);
        Set<String> visited = new LinkedHashSet<>();
        while (current != null && visited.add(current)) {
            String next = MIGRATIONS.get(current);
            if (next == null) return current;
            current = next;
        }
        if (current != null) throw new IllegalStateException("Evolution migration cycle involving " + id);
        return null;
    }
}
