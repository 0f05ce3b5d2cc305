/*
 * Collects skills before they enter Kumodesu's registry and installs them in one pass. The
 * register and replace methods validate the id and queue a PendingSkill, while
 * registerReincarnation and addToReincarnationPool also queue ids for the reincarnation pool.
 * installQueued checks every queued entry and pool id first and only then writes into the registry
 * and the unique and ruler sets reached through SkillManagerAccessor, so a failed check leaves
 * them untouched. Once installed, every queueing call throws, and
 * appendRegisteredReincarnationSkills merges the installed pool into a configured list.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;
import com.quadavel.ascensioncoreapi.mixin.SkillManagerAccessor;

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
 * Safe registration facade for Kumodesu skills. Skills are atomically queued before common setup.
 */
public final class AscensionSkills {
  /**
   * Accepts either a bare id of 2 to 64 lowercase letters, digits or underscores starting with a
   * letter, or a namespaced id with a colon; "a1" passes, "a" alone fails.
   */
  private static final Pattern VALID_ID =
      Pattern.compile("(?:[a-z][a-z0-9_]{1,63}|[a-z0-9_.]+:[a-z0-9_/._]+)");
  /**
   * Insertion order is kept, so skills are installed in the order they were queued.
   */
  private static final Map<String, PendingSkill> PENDING = new LinkedHashMap<>();
  private static final Set<String> PENDING_REINCARNATION = new LinkedHashSet<>();
  /**
   * Survives installation, unlike the pending queues, and feeds
   * appendRegisteredReincarnationSkills.
   */
  private static final Set<String> ACTIVE_REINCARNATION = new LinkedHashSet<>();
  private static boolean installed;

  private AscensionSkills() {}

  public static synchronized void register(Skill skill) {
    queue(skill, false, false, false);
  }

  public static synchronized void registerUnique(Skill skill) {
    queue(skill, false, true, false);
  }

  public static synchronized void registerRuler(Skill skill) {
    queue(skill, false, true, true);
  }

  /** Registers a skill and includes it in the reincarnation pool. */
  public static synchronized void registerReincarnation(Skill skill) {
    queue(skill, false, false, false);
    // The id is not normalized here because queue has already rejected anything not matching the
    // lowercase pattern.
    PENDING_REINCARNATION.add(skill.getId());
  }

  /** Includes an already known skill in the reincarnation pool. */
  public static synchronized void addToReincarnationPool(String skillId) {
    // This path does not go through queue, so it repeats the closed-registration check itself.
    if (installed) {
      throw new IllegalStateException(
          "Reincarnation registration is closed after common setup");
    }
    // Existence of the id is checked only at install time.
    PENDING_REINCARNATION.add(normalize(skillId));
  }

  public static synchronized void replace(Skill skill) {
    // A replacement must already be in the registry at install time; being non-unique, installing
    // it removes the id from both the unique and ruler sets.
    queue(skill, true, false, false);
  }

  public static synchronized void replaceUnique(Skill skill, boolean ruler) {
    queue(skill, true, true, ruler);
  }

  public static Optional<Skill> find(String skillId) {
    return SkillManager.getSkill(normalize(skillId));
  }

  public static Collection<String> registeredIds() {
    // Copied into a new set, so later registrations do not show in the returned view.
    return Collections.unmodifiableCollection(new LinkedHashSet<>(SkillManager.getAllSkillNames()));
  }

  public static boolean isUnique(String skillId) {
    return SkillManager.isUniqueSkill(normalize(skillId));
  }

  public static boolean isRuler(String skillId) {
    return SkillManager.isRulerSkill(normalize(skillId));
  }

  public static synchronized boolean isInstalled() {
    return installed;
  }

  /** Validates and installs all queued skills into Kumodesu's registry; later calls do nothing. */
  public static synchronized int installQueued() {
    if (installed) {
      return 0;
    }
    Map<String, Skill> registry = SkillManagerAccessor.ascensioncoreapi$getSkillRegistry();
    Set<String> uniqueSkills = SkillManagerAccessor.ascensioncoreapi$getUniqueSkills();
    Set<String> rulerSkills = SkillManagerAccessor.ascensioncoreapi$getRulerSkills();
    for (PendingSkill pending : PENDING.values()) {
      boolean exists = registry.containsKey(pending.skill().getId());
      // A replacement must already exist and a new skill must not; queuing register for an id
      // Kumodesu already has fails with "register duplicate".
      if (pending.replacement() != exists) {
        String action = pending.replacement()
            ? "replace missing"
            : "register duplicate";
        throw new IllegalStateException("Cannot " + action + " Kumodesu skill: "
            + pending.skill().getId());
      }
    }

    for (String id : PENDING_REINCARNATION) {
      // A pool id is accepted if Kumodesu already knows it or it is queued in this same batch.
      if (!registry.containsKey(id) && !PENDING.containsKey(id)) {
        throw new IllegalStateException("Unknown reincarnation skill: " + id);
      }
    }
    // Reached only after every check has passed, so a failed install leaves the active pool
    // unchanged.
    ACTIVE_REINCARNATION.addAll(PENDING_REINCARNATION);

    for (PendingSkill pending : PENDING.values()) {
      registry.put(pending.skill().getId(), pending.skill());
      // Flags rewrite membership each time: unique and ruler adds to both sets, unique alone adds
      // to unique and drops ruler, and a plain skill is removed from both.
      if (pending.unique()) {
        uniqueSkills.add(pending.skill().getId());
        if (pending.ruler()) {
          rulerSkills.add(pending.skill().getId());
        } else {
          rulerSkills.remove(pending.skill().getId());
        }
      } else {
        uniqueSkills.remove(pending.skill().getId());
        rulerSkills.remove(pending.skill().getId());
      }
    }
    // Counts queued skills only; ids added just to the reincarnation pool are not counted.
    int installedCount = PENDING.size();
    installed = true;
    PENDING.clear();
    PENDING_REINCARNATION.clear();
    return installedCount;
  }

  /** Returns the configured skills with every registered reincarnation skill appended. */
  public static synchronized List<String> appendRegisteredReincarnationSkills(
      Collection<String> configured) {
    // Configured order is kept and pool ids follow in registration order, skipping duplicates;
    // configured [a, b] with pool [b, c] gives [a, b, c].
    List<String> reincarnation = new ArrayList<>(configured);
    for (String id : ACTIVE_REINCARNATION) {
      if (!reincarnation.contains(id)) {
        reincarnation.add(id);
      }
    }
    return List.copyOf(reincarnation);
  }

  private static void queue(Skill skill, boolean replacement, boolean unique, boolean ruler) {
    Objects.requireNonNull(skill, "skill");
    if (installed) {
      throw new IllegalStateException("Skill registration is closed after common setup");
    }
    String id = skill.getId();
    if (!VALID_ID.matcher(id).matches() || !id.equals(id.toLowerCase(Locale.ROOT))) {
      throw new IllegalArgumentException(
          "Kumodesu skill IDs must match " + VALID_ID.pattern() + ": " + id);
    }
    // putIfAbsent rejects a second queue call for the same id while the first entry stays queued.
    if (PENDING.putIfAbsent(id,
        new PendingSkill(skill, replacement, unique, ruler)) != null) {
      throw new IllegalArgumentException("Skill already queued: " + id);
    }
  }

  /**
   * Same rule as skill lookups in AscensionPlayers: lowercased, with spaces and hyphens turned
   * into underscores.
   */
  private static String normalize(String skillId) {
    return Objects.requireNonNull(skillId, "skillId").toLowerCase(Locale.ROOT)
        .replace(' ', '_').replace('-', '_');
  }

  private record PendingSkill(Skill skill, boolean replacement, boolean unique, boolean ruler) {}
}
