// Stand-in for the KumoDesu host mod's SkillManager: the skill registry with its unique and ruler
// markers. Chain rule of this stand-in: an upgraded skill (UPGRADES key) needs its base skill first.
// Reincarnation rule: grantReincarnationBonus grants every SkillBanConfig reincarnation skill that is
// registered and not banned, at level 1.
package com.kumodesu.mod.core.skill;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.skill.impl.magic.BlackMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.DarkMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.EarthMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.HealingMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.PetrifyingDemonEyeSkill;
import com.kumodesu.mod.core.skill.impl.magic.PetrifyingEvilEyeSkill;
import com.kumodesu.mod.core.skill.impl.magic.PoisonMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.RecoveryMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.SeismicMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.ShadowMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.SpatialMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.TerrainMagicSkill;
import com.kumodesu.mod.core.skill.impl.other.EarthDragonSkill;
import com.kumodesu.mod.core.skill.impl.other.FireDragonSkill;
import com.kumodesu.mod.core.skill.impl.other.GritSkill;
import com.kumodesu.mod.core.skill.impl.other.LightDragonSkill;
import com.kumodesu.mod.core.skill.impl.other.TenacitySkill;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class SkillManager {
    private static final Map<String, Skill> REGISTRY = new LinkedHashMap<>();
    private static final Set<String> UNIQUE_SKILLS = new LinkedHashSet<>();
    private static final Set<String> RULER_SKILLS = new LinkedHashSet<>();
    private static final Map<String, String> UPGRADES = Map.of(
            "dark_magic", "shadow_magic",
            "petrifying_demon_eye", "petrifying_evil_eye",
            "seismic_magic", "earth_magic",
            "wisdom", "appraisal");

    static {
        List.of(new BlackMagicSkill(), new DarkMagicSkill(), new EarthMagicSkill(), new HealingMagicSkill(),
                new PetrifyingDemonEyeSkill(), new PetrifyingEvilEyeSkill(), new PoisonMagicSkill(),
                new RecoveryMagicSkill(), new SeismicMagicSkill(), new ShadowMagicSkill(), new SpatialMagicSkill(),
                new TerrainMagicSkill(), new EarthDragonSkill(), new FireDragonSkill(), new GritSkill(),
                new LightDragonSkill(), new TenacitySkill(), new Skill("appraisal", "Appraisal"),
                new Skill("thread_control", "Thread Control", 3, true), new Skill("poison_fang", "Poison Fang"),
                new Skill("night_vision", "Night Vision", 1, false), new Skill("detection", "Detection"),
                new Skill("pride", "Pride", 1, false), new Skill("gluttony", "Gluttony"), new Skill("wisdom", "Wisdom"))
                .forEach(skill -> REGISTRY.put(skill.getId(), skill));
        UNIQUE_SKILLS.addAll(List.of("pride", "gluttony", "wisdom"));
        RULER_SKILLS.add("wisdom");
    }

    public static Optional<Skill> getSkill(String id) { return Optional.ofNullable(REGISTRY.get(id)); }
    public static Collection<String> getAllSkillNames() { return List.copyOf(REGISTRY.keySet()); }
    public static boolean isUniqueSkill(String id) { return UNIQUE_SKILLS.contains(id); }
    public static boolean isRulerSkill(String id) { return RULER_SKILLS.contains(id); }
    public static String getIcon(String id) { return "kumodesu:textures/gui/skills/" + id + ".png"; }

    /** The skill a player must own before this one, or null. */
    public static String requiredSkill(String id) { return UPGRADES.get(id); }

    public static void grantReincarnationBonus(ServerPlayer player, PlayerSpiderData data) {
        for (String id : SkillBanConfig.getReincarnationSkills()) {
            if (REGISTRY.containsKey(id) && !SkillBanConfig.isSkillBanned(id)) {
                data.addSkillWithChainCheck(id, 1);
            }
        }
    }
}
