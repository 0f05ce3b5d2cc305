/*
 * Wraps the Kumodesu player capability so server code can grant, revoke and adjust skills, titles,
 * race, skill points and experience through one entry point. Most mutators follow the same
 * sequence: require a non-null player, normalize the id, fetch PlayerSpiderData and return a
 * failure value when it is null, change the data, then call sync. Skill and title grants and
 * revokes also post a cancelable AscensionContentEvent.Before first and an After event only once
 * the change has been made and synced. Skill ids are lowercased and spaces and hyphens become
 * underscores before any lookup, so "Acid Web-Shot" is looked up as "acid_web_shot".
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.ModGameRules;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceSkillInstances;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.logic.ExpManager;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillCapability;
import com.kumodesu.mod.core.skill.SkillInstance;
import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.core.skill.SkillSet;
import com.kumodesu.mod.core.skill.SkillSlot;
import com.kumodesu.mod.core.skill.UniqueSkillOwnershipData;
import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;
import com.kumodesu.mod.core.title.UniqueTitleOwnershipData;
import com.quadavel.ascensioncoreapi.api.event.AscensionContentEvent;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

/** Server-authoritative helpers for Kumodesu player data. */
public final class AscensionPlayers {
  private AscensionPlayers() {}

  /**
   * Accepts any Player, not only a ServerPlayer, and only reads; nothing is marked dirty or synced
   * here.
   */
  public static Optional<PlayerSpiderData> data(Player player) {
    Objects.requireNonNull(player, "player");
    return SpiderCapability.getSpiderData(player).resolve();
  }

  /**
   * The order of the checks decides which GrantResult comes back: an unknown id reports
   * UNKNOWN_SKILL even when the capability is also missing.
   */
  public static GrantResult grantSkill(ServerPlayer player, String skillId, int level) {
    Objects.requireNonNull(player, "player");
    String id = normalize(skillId);
    if (SkillManager.getSkill(id).isEmpty()) {
      return GrantResult.UNKNOWN_SKILL;
    }
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null) {
      return GrantResult.MISSING_CAPABILITY;
    }
    if (data.hasSkill(id)) {
      return GrantResult.ALREADY_OWNED;
    }
    // Forge's post returns true when a listener canceled the event, so a canceled grant stops
    // before any uniqueness claim is made.
    if (MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.Before(
        data, AscensionContentEvent.ContentType.SKILL, AscensionContentEvent.Action.GRANT, id))) {
      return GrantResult.CANCELED;
    }
    UniqueSkillOwnershipData ownership = null;
    // Ownership is consulted only for unique skills and only when the TRUE_UNIQUE rule check
    // passes; otherwise ownership stays null.
    if (SkillManager.isUniqueSkill(id)
        && player.m_9236_().m_46469_().m_46207_(ModGameRules.TRUE_UNIQUE)) {
      ownership = UniqueSkillOwnershipData.get(player.m_20194_());
      // This only checks ownership; the claim is deferred until the skill is actually added, so a
      // grant blocked by the evolution chain leaves no claim behind.
      if (ownership.ensureAndCheckOwnedByAnother(player.m_20194_(), id, player.m_20148_())) {
        return GrantResult.UNIQUE_OWNED_BY_ANOTHER;
      }
    }
    // The level is raised to at least 1, so a request for level 0 or -5 grants level 1; a null
    // return from the chain check means the grant was refused.
    if (data.addSkillWithChainCheck(id, Math.max(1, level)) == null) {
      return GrantResult.BLOCKED_BY_EVOLUTION_CHAIN;
    }
    if (ownership != null) {
      ownership.claimForPlayer(id, player.m_20148_());
    }
    sync(player);
    MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.After(
        data, AscensionContentEvent.ContentType.SKILL, AscensionContentEvent.Action.GRANT, id));
    return GrantResult.GRANTED;
  }

  /**
   * Optional.map turns a null instance into an empty Optional, so an unowned skill and a missing
   * capability both give empty.
   */
  public static Optional<SkillInstance> skill(Player player, String skillId) {
    String id = normalize(skillId);
    return data(player).map(data -> data.getSkillInstance(id));
  }

  public static boolean setSkillLevel(ServerPlayer player, String skillId, int level) {
    Objects.requireNonNull(player, "player");
    // The level is validated before the lookup, so a bad level throws even for a skill the player
    // does not own; no content events are posted here.
    if (level < 1) {
      throw new IllegalArgumentException("level must be positive");
    }
    SkillInstance skill = skill(player, skillId).orElse(null);
    if (skill == null) {
      return false;
    }
    skill.setLevel(level);
    sync(player);
    return true;
  }

  public static boolean addSkillExperience(ServerPlayer player, String skillId, int amount) {
    Objects.requireNonNull(player, "player");
    // Zero and negative amounts throw; the player is passed along so addExperience can act on
    // them.
    if (amount <= 0) {
      throw new IllegalArgumentException("amount must be positive");
    }
    SkillInstance skill = skill(player, skillId).orElse(null);
    if (skill == null) {
      return false;
    }
    skill.addExperience(amount, player);
    sync(player);
    return true;
  }

  /**
   * Returns false without posting anything when the capability is missing or the skill is not
   * owned, and false again if the Before event is canceled.
   */
  public static boolean revokeSkill(ServerPlayer player, String skillId) {
    Objects.requireNonNull(player, "player");
    String id = normalize(skillId);
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null || !data.hasSkill(id)) {
      return false;
    }
    if (MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.Before(
        data, AscensionContentEvent.ContentType.SKILL, AscensionContentEvent.Action.REVOKE, id))) {
      return false;
    }
    data.removeSkill(id);
    // Every loadout slot still pointing at the removed id is cleared so no slot keeps a skill the
    // player no longer has.
    removeFromLoadouts(player, id);

    // Unlike the grant path this is not gated by TRUE_UNIQUE; the owner is cleared only when its
    // description is exactly "PLAYER " plus this player's UUID, so another player's claim is left
    // alone.
    if (SkillManager.isUniqueSkill(id)) {
      UniqueSkillOwnershipData ownership = UniqueSkillOwnershipData.get(player.m_20194_());
      String playerOwner = "PLAYER " + player.m_20148_();
      if (playerOwner.equals(ownership.getOwnerDescription(id))) {
        ownership.clearSkillOwner(id);
      }
    }
    sync(player);
    MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.After(
        data, AscensionContentEvent.ContentType.SKILL, AscensionContentEvent.Action.REVOKE, id));
    return true;
  }

  public static boolean grantTitle(ServerPlayer player, String titleName) {
    Objects.requireNonNull(player, "player");
    // Title names are used exactly as given, with no normalization, unlike skill ids.
    Objects.requireNonNull(titleName, "titleName");
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null || data.hasTitle(titleName) || TitleRegistry.get(titleName).isEmpty()) {
      return false;
    }
    if (MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.Before(
        data, AscensionContentEvent.ContentType.TITLE, AscensionContentEvent.Action.GRANT, titleName))) {
      return false;
    }
    data.addTitle(titleName);
    // Success is judged by reading the title back, so if addTitle does not take it the method
    // returns false with no sync and no After event.
    boolean granted = data.hasTitle(titleName);
    if (granted) {
      sync(player);
      MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.After(
          data, AscensionContentEvent.ContentType.TITLE, AscensionContentEvent.Action.GRANT, titleName));
    }
    return granted;
  }

  public static boolean revokeTitle(ServerPlayer player, String titleName) {
    Objects.requireNonNull(player, "player");
    Objects.requireNonNull(titleName, "titleName");
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null || !data.hasTitle(titleName)) {
      return false;
    }
    if (MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.Before(
        data, AscensionContentEvent.ContentType.TITLE, AscensionContentEvent.Action.REVOKE, titleName))) {
      return false;
    }
    data.removeTitle(titleName);
    // Only unique titles touch ownership data, and the owner is cleared unless another player
    // holds it.
    TitleRegistry.get(titleName).filter(TitleDefinition::isUnique).ifPresent(def -> {
      UniqueTitleOwnershipData own = UniqueTitleOwnershipData.get(player.m_20194_());
      if (!own.isOwnedByAnother(titleName, player.m_20148_())) {
        own.clearTitleOwner(titleName);
      }
    });
    sync(player);
    MinecraftForge.EVENT_BUS.post(new AscensionContentEvent.After(
        data, AscensionContentEvent.ContentType.TITLE, AscensionContentEvent.Action.REVOKE, titleName));
    return true;
  }

  public static RaceResult initializeRace(ServerPlayer player, String evolutionId) {
    // Same as the three-argument form with no reincarnation bonus.
    return initializeRace(player, evolutionId, false);
  }

  public static RaceResult initializeRace(
      ServerPlayer player, String evolutionId, boolean grantReincarnationSkills) {
    Objects.requireNonNull(player, "player");
    // An unknown id returns UNKNOWN_EVOLUTION before the capability is even looked up.
    Evolution evolution = AscensionEvolutions.findAny(evolutionId).orElse(null);
    if (evolution == null) {
      return RaceResult.UNKNOWN_EVOLUTION;
    }
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null) {
      return RaceResult.MISSING_CAPABILITY;
    }
    // Initialization happens once; an initialized player is returned ALREADY_INITIALIZED with
    // nothing changed.
    if (data.isInitialized()) {
      return RaceResult.ALREADY_INITIALIZED;
    }

    data.init(evolution);
    data.setInitialized(true);
    // The reincarnation bonus is granted after init so it applies to the new evolution's data.
    if (grantReincarnationSkills) {
      SkillManager.grantReincarnationBonus(player, data);
    }
    sync(player);
    // The player is passed the new maximum HP, and MP, yellow SP and red SP are each set to their
    // maxima from the evolution just applied.
    player.m_21153_(data.getMaxHP());
    data.setMP(data.getMaxMP());
    data.setSPYellow(data.getMaxSPYellow());
    data.setSPRed(data.getMaxSPRed());
    player.m_6210_();
    return RaceResult.INITIALIZED;
  }

  public static boolean startEvolution(ServerPlayer player, String targetId) {
    Objects.requireNonNull(player, "player");
    Evolution target = AscensionEvolutions.findAny(targetId).orElse(null);
    PlayerSpiderData data = SpiderCapability.get(player);
    // Unknown target, missing capability and a refused evolution all return false with nothing
    // changed.
    if (target == null || data == null || !data.canEvolveTo(target)) {
      return false;
    }
    data.startEvolution(target);

    // The result of data.startEvolution is not used; success is judged by reading the data back,
    // and sync runs only on success.
    boolean started;
    if (target.isClass()) {
      // A class target counts as started once it has become the player's class.
      started = target.getId().equals(data.getClassName());
    } else {
      // A non-class target counts as started when it is already the current evolution or is
      // recorded as the pending target id.
      started = target == data.getCurrentEvolution()
          || target.getId().equals(data.getTargetEvolutionId());
    }
    if (started) {
      sync(player);
    }
    return started;
  }

  public static boolean assignSkill(
      ServerPlayer player, int setIndex, int slotIndex, String skillId) {
    Objects.requireNonNull(player, "player");
    // There are 10 sets of 5 slots; set 10 or slot 5 throws rather than returning false.
    if (setIndex < 0 || setIndex >= 10
        || slotIndex < 0 || slotIndex >= 5) {
      throw new IndexOutOfBoundsException("Invalid skill set or slot index");
    }
    String id = normalize(skillId);
    PlayerSpiderData data = SpiderCapability.get(player);
    SkillInstance instance = data == null ? null : data.getSkillInstance(id);
    // Only a skill the player owns and that reports isActive can be slotted.
    if (instance == null || !instance.isActive()) {
      return false;
    }
    SkillCapability.PlayerSkillData skillData = SkillCapability.get(player).resolve().orElse(null);
    if (skillData == null) {
      return false;
    }
    SkillSlot slot = skillData.getSkillSet(setIndex).getSlot(slotIndex);
    slot.setSkillId(id);
    // An owned id that SkillManager cannot find makes orElseThrow throw NoSuchElementException.
    slot.setSkillName(SkillManager.getSkill(id).orElseThrow().getName());
    slot.setIconPath(SkillManager.getIcon(id));
    slot.setLevel(instance.getLevel());
    // Skills with more than one mode start in mode 1, others in mode 0; a skill with 3 modes gets
    // 1, one with a single mode gets 0.
    slot.setModeIndex(RaceSkillInstances.getMaxModes(id, player) > 1 ? 1 : 0);
    slot.setSubModeIndex(0);
    // Only the skill capability changed, so only it is marked and synced.
    SkillCapability.markDirty(player);
    SkillCapability.sync(player);
    return true;
  }

  public static boolean clearSkillSlot(ServerPlayer player, int setIndex, int slotIndex) {
    Objects.requireNonNull(player, "player");
    // Same bounds as assignSkill: sets 0 to 9, slots 0 to 4.
    if (setIndex < 0 || setIndex >= 10
        || slotIndex < 0 || slotIndex >= 5) {
      throw new IndexOutOfBoundsException("Invalid skill set or slot index");
    }
    SkillCapability.PlayerSkillData data = SkillCapability.get(player).resolve().orElse(null);
    if (data == null) {
      return false;
    }
    clearSlot(data.getSkillSet(setIndex).getSlot(slotIndex));
    SkillCapability.markDirty(player);
    SkillCapability.sync(player);
    return true;
  }

  public static boolean setSkillEnabled(ServerPlayer player, String skillId, boolean enabled) {
    Objects.requireNonNull(player, "player");
    SkillInstance instance = skill(player, skillId).orElse(null);
    if (instance == null) {
      return false;
    }
    instance.setEnabled(enabled);
    sync(player);
    return true;
  }

  public static boolean setSkillSubMode(ServerPlayer player, String skillId, int subModeIndex) {
    Objects.requireNonNull(player, "player");
    // Only negatives are rejected; no upper bound is checked here.
    if (subModeIndex < 0) {
      throw new IllegalArgumentException("subModeIndex cannot be negative");
    }
    SkillInstance instance = skill(player, skillId).orElse(null);
    if (instance == null) {
      return false;
    }
    instance.setSubModeIndex(subModeIndex);
    sync(player);
    return true;
  }

  public static boolean setSkillPoints(ServerPlayer player, int points) {
    Objects.requireNonNull(player, "player");
    // Sets an absolute total, which must not be negative.
    if (points < 0) {
      throw new IllegalArgumentException("points cannot be negative");
    }
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null) {
      return false;
    }
    data.setSkillPoints(points);
    sync(player);
    return true;
  }

  public static boolean addSkillPoints(ServerPlayer player, int points) {
    Objects.requireNonNull(player, "player");
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null) {
      return false;
    }
    // No sign check is made, so a negative amount is passed straight to addSkillPoints.
    data.addSkillPoints(points);
    sync(player);
    return true;
  }

  public static boolean addRaceExperience(ServerPlayer player, int amount) {
    Objects.requireNonNull(player, "player");
    if (amount <= 0) {
      throw new IllegalArgumentException("amount must be positive");
    }
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null) {
      return false;
    }
    // Race experience goes through ExpManager rather than the data object directly.
    ExpManager.addExperience(data, amount);
    sync(player);
    return true;
  }

  /** Applies arbitrary changes to the player's Kumodesu data and syncs it. */
  public static boolean mutate(ServerPlayer player, Consumer<PlayerSpiderData> changes) {
    Objects.requireNonNull(player, "player");
    Objects.requireNonNull(changes, "mutation");
    PlayerSpiderData data = SpiderCapability.get(player);
    if (data == null) {
      return false;
    }
    // The consumer works on the live data object; if it throws, the exception propagates and sync
    // is skipped.
    changes.accept(data);
    sync(player);
    return true;
  }

  /**
   * Both capabilities are marked dirty before either is synced.
   */
  public static void sync(ServerPlayer player) {
    SpiderCapability.markDirty(player);
    SkillCapability.markDirty(player);
    SpiderCapability.sync(player);
    SkillCapability.sync(player);
  }

  private static void removeFromLoadouts(ServerPlayer player, String skillId) {
    // Does nothing when the skill capability is absent; every matching slot in all 10 sets is
    // cleared, so a skill slotted in several sets is removed from each.
    SkillCapability.get(player).ifPresent(data -> {
      for (int setIndex = 0; setIndex < 10; setIndex++) {
        SkillSet set = data.getSkillSet(setIndex);
        if (set == null) {
          continue;
        }
        for (int slotIndex = 0; slotIndex < 5; slotIndex++) {
          SkillSlot slot = set.getSlot(slotIndex);
          if (slot != null && skillId.equals(slot.getSkillId())) {
            clearSlot(slot);
          }
        }
      }
    });
  }

  /**
   * Writes the empty slot state: blank id, name and icon, level 1, mode and sub-mode 0.
   */
  private static void clearSlot(SkillSlot slot) {
    slot.setSkillId("");
    slot.setSkillName("");
    slot.setIconPath("");
    slot.setLevel(1);
    slot.setModeIndex(0);
    slot.setSubModeIndex(0);
  }

  private static String normalize(String skillId) {
    // A null id throws NullPointerException with the message "skillId".
    return Objects.requireNonNull(skillId, "skillId")
        .toLowerCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
  }

  /**
   * One value for each exit of grantSkill.
   */
  public enum GrantResult {
    GRANTED,
    ALREADY_OWNED,
    UNKNOWN_SKILL,
    UNIQUE_OWNED_BY_ANOTHER,
    BLOCKED_BY_EVOLUTION_CHAIN,
    CANCELED,
    MISSING_CAPABILITY
  }

  /**
   * One value for each exit of initializeRace.
   */
  public enum RaceResult {
    INITIALIZED,
    ALREADY_INITIALIZED,
    UNKNOWN_EVOLUTION,
    MISSING_CAPABILITY
  }
}
