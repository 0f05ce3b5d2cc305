/*
 * Delegates skill bans, the reincarnation skill list and the experience multiplier to Kumodesu's
 * config classes, adding no validation or id normalization.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.logic.ExpGainConfig;
import com.kumodesu.mod.core.skill.SkillBanConfig;

import java.util.List;

/** Facade for Kumodesu skill bans, the reincarnation pool and the experience multiplier. */
public final class AscensionSkillRules {
  private AscensionSkillRules() {}

  public static boolean isBanned(String skillId) {
    return SkillBanConfig.isSkillBanned(skillId);
  }

  public static void ban(String skillId) {
    SkillBanConfig.banSkill(skillId);
  }

  public static void unban(String skillId) {
    SkillBanConfig.unbanSkill(skillId);
  }

  public static List<String> bannedSkills() {
    // List.copyOf returns an unmodifiable snapshot that later bans do not change.
    return List.copyOf(SkillBanConfig.getBannedSkills());
  }

  public static List<String> reincarnationSkills() {
    return List.copyOf(SkillBanConfig.getReincarnationSkills());
  }

  public static double experienceMultiplier() {
    return ExpGainConfig.getExpMultiplier();
  }
}
