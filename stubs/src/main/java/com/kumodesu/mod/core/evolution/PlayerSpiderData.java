// Stand-in for the KumoDesu host mod's PlayerSpiderData: one player's race, evolution, class, level,
// stats, skills and titles. Evolution rule of this stand-in: the target must be one of the current
// form's possible evolutions, and the level must reach the current max level.
package com.kumodesu.mod.core.evolution;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;
import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;
import com.kumodesu.mod.core.title.UniqueTitleOwnershipData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

public class PlayerSpiderData implements SpiderEvolver {
    private static final List<String> STATS = List.of("MaxHP", "MaxMP", "MaxSPYellow", "MaxSPRed", "Attack", "Defense",
            "Magic", "Resistance", "Speed", "MP", "SPYellow", "SPRed");

    private final Player player;
    private Evolution currentEvolution;
    private String raceId = "";
    private String className = "";
    private String targetEvolutionId = "";
    private boolean initialized;
    private int level = 1;
    private int experience;
    private int skillPoints;
    private final int[] stats = new int[STATS.size()];
    private final Map<String, SkillInstance> skills = new LinkedHashMap<>();
    private final Set<String> titles = new LinkedHashSet<>();
    private final Map<String, Integer> growthCorrections = new HashMap<>();
    private boolean renderRaceModel = true;
    private boolean humanForm;
    private boolean wallClinging;
    private int bloodRelativeMeatConsumedCount;

    public PlayerSpiderData(Player player) {
        this.player = player;
    }

    public Player getPlayer() { return player; }

    public void init(Evolution evolution) {
        setCurrentEvolution(evolution);
        level = 1;
        experience = 0;
        targetEvolutionId = "";
        RaceStats base = RaceStats.getStatsForEvolution(evolution, RandomSource.m_216327_(), className, false);
        setMaxHP(base.getBaseHP());
        setMaxMP(base.getBaseMP());
        setMaxSPYellow(base.getBaseSPYellow());
        setMaxSPRed(base.getBaseSPRed());
        setAttack(base.getBaseAttack());
        setDefense(base.getBaseDefense());
        setMagic(base.getBaseMagic());
        setResistance(base.getBaseResistance());
        setSpeed(base.getBaseSpeed());
        RaceSkillInstances.getBaseSkills(evolution).forEach(entry -> addSkillWithChainCheck(entry.name(), entry.level()));
    }

    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean initialized) { this.initialized = initialized; }

    @Override public Evolution getCurrentEvolution() { return currentEvolution; }

    public void setCurrentEvolution(Evolution evolution) {
        currentEvolution = evolution;
        raceId = evolution == null ? "" : evolution.getRaceId();
    }

    public String getRaceId() { return raceId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getTargetEvolutionId() { return targetEvolutionId; }
    public void setTargetEvolutionId(String targetEvolutionId) { this.targetEvolutionId = targetEvolutionId; }

    public boolean isSpiderRace() { return "spider".equals(raceId); }
    public boolean isHumanRace() { return "human".equals(raceId); }
    public boolean isGoblinRace() { return "goblin".equals(raceId); }
    public boolean isVampireRace() { return "vampire".equals(raceId); }
    public boolean isMouseRace() { return "mouse".equals(raceId); }
    public boolean isFishRace() { return "fish".equals(raceId); }
    public boolean isTigerRace() { return "tiger".equals(raceId); }

    public boolean canEvolveTo(Evolution target) {
        if (currentEvolution == null || target == null || !currentEvolution.getPossibleEvolutions(this).contains(target)) {
            return false;
        }
        return level >= currentEvolution.getMaxLevel();
    }

    /** A class is taken at once; any other form is stored as the target until finalizeEvolution. */
    public void startEvolution(Evolution target) {
        if (target == null || !canEvolveTo(target)) return;
        if (!target.isClass()) {
            setTargetEvolutionId(target.getId());
            return;
        }
        className = target.getId();
        gainForm(target);
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_213846_(Component.m_237113_("Class changed to " + target.getName() + "."));
            SpiderCapability.sync(serverPlayer);
        }
    }

    /** Completes a started evolution: the player becomes the target form at level 1. */
    public void finalizeEvolution() {
        Evolution target = Evolution.fromId(targetEvolutionId);
        if (target == null) return;
        setCurrentEvolution(target);
        gainForm(target);
        level = 1;
        experience = 0;
        targetEvolutionId = "";
    }

    private void gainForm(Evolution target) {
        addMaxStats(RaceGrowth.getDelta1(target, className, false));
        addSkillPoints(target.getEvolutionBonusPoints());
        RaceSkillInstances.getEvolutionBonuses(target).forEach(entry -> addSkillWithChainCheck(entry.name(), entry.level()));
    }

    @Override public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getExperience() { return experience; }
    public void setExperience(int experience) { this.experience = experience; }
    public int getSkillPoints() { return skillPoints; }
    public void setSkillPoints(int skillPoints) { this.skillPoints = skillPoints; }
    public void addSkillPoints(int points) { skillPoints += points; }

    public int getMaxHP() { return stats[0]; }
    public void setMaxHP(int value) { stats[0] = value; }
    public int getMaxMP() { return stats[1]; }
    public void setMaxMP(int value) { stats[1] = value; }
    public int getMaxSPYellow() { return stats[2]; }
    public void setMaxSPYellow(int value) { stats[2] = value; }
    public int getMaxSPRed() { return stats[3]; }
    public void setMaxSPRed(int value) { stats[3] = value; }
    public int getAttack() { return stats[4]; }
    public void setAttack(int value) { stats[4] = value; }
    public int getDefense() { return stats[5]; }
    public void setDefense(int value) { stats[5] = value; }
    public int getMagic() { return stats[6]; }
    public void setMagic(int value) { stats[6] = value; }
    public int getResistance() { return stats[7]; }
    public void setResistance(int value) { stats[7] = value; }
    public int getSpeed() { return stats[8]; }
    public void setSpeed(int value) { stats[8] = value; }
    public int getMP() { return stats[9]; }
    public void setMP(int value) { stats[9] = value; }
    public int getSPYellow() { return stats[10]; }
    public void setSPYellow(int value) { stats[10] = value; }
    public int getSPRed() { return stats[11]; }
    public void setSPRed(int value) { stats[11] = value; }

    /** Adds a growth or evolution delta to the maximum stats. */
    public void addMaxStats(RaceGrowth.StatDelta delta) {
        int[] add = {delta.hp(), delta.mp(), delta.spY(), delta.spR(), delta.atk(), delta.def(), delta.mag(), delta.res(), delta.spd()};
        for (int i = 0; i < add.length; i++) stats[i] += add[i];
    }

    // A growth correction re-bases a stat's growth on its current value.
    public void applyLifeGrowthCorrection() { growthCorrections.put("MaxHP", getMaxHP()); }
    public void applyMagicCapacityGrowthCorrection() { growthCorrections.put("MaxMP", getMaxMP()); }
    public void applySpGrowthCorrection() { growthCorrections.put("MaxSPYellow", getMaxSPYellow()); }
    public void applySpRedGrowthCorrection() { growthCorrections.put("MaxSPRed", getMaxSPRed()); }
    public void applyAttackGrowthCorrection() { growthCorrections.put("Attack", getAttack()); }
    public void applyDefenseGrowthCorrection() { growthCorrections.put("Defense", getDefense()); }
    public void applyMagicGrowthCorrection() { growthCorrections.put("Magic", getMagic()); }
    public void applyResistanceGrowthCorrection() { growthCorrections.put("Resistance", getResistance()); }
    public void applySpeedGrowthCorrection() { growthCorrections.put("Speed", getSpeed()); }
    /** The stat value the last correction was based on, or null. */
    public Integer growthCorrectionBase(String stat) { return growthCorrections.get(stat); }

    public boolean hasSkill(String id) { return skills.containsKey(id); }
    public SkillInstance getSkillInstance(String id) { return skills.get(id); }
    public void removeSkill(String id) { skills.remove(id); }
    public Set<String> skillIds() { return skills.keySet(); }

    /** Adds the skill unless it is unknown or its base skill is missing; an owned skill is returned as is. */
    public SkillInstance addSkillWithChainCheck(String id, int level) {
        Skill skill = SkillManager.getSkill(id).orElse(null);
        String required = SkillManager.requiredSkill(id);
        if (skill == null || required != null && !skills.containsKey(required)) return null;
        return skills.computeIfAbsent(id, ignored -> new SkillInstance(skill, level));
    }

    public boolean hasTitle(String name) { return titles.contains(name); }
    public void removeTitle(String name) { titles.remove(name); }

    /** A unique title held by another player on the server is not stored; otherwise this player claims it. */
    public void addTitle(String name) {
        TitleDefinition title = TitleRegistry.get(name).orElse(null);
        if (title == null) return;
        if (title.isUnique() && player instanceof ServerPlayer serverPlayer && serverPlayer.m_20194_() != null) {
            UniqueTitleOwnershipData owners = UniqueTitleOwnershipData.get(serverPlayer.m_20194_());
            if (owners.isOwnedByAnother(name, player.m_20148_())) return;
            owners.claim(name, player.m_20148_());
        }
        titles.add(name);
    }

    public boolean isRenderRaceModel() { return renderRaceModel; }
    public void setRenderRaceModel(boolean renderRaceModel) { this.renderRaceModel = renderRaceModel; }
    public boolean isHumanForm() { return humanForm; }
    public void setHumanForm(boolean humanForm) { this.humanForm = humanForm; }
    public boolean isWallClinging() { return wallClinging; }
    public void setWallClinging(boolean wallClinging) { this.wallClinging = wallClinging; }
    public void incrementBloodRelativeMeatConsumedCount() { bloodRelativeMeatConsumedCount++; }
    public int getBloodRelativeMeatConsumedCount() { return bloodRelativeMeatConsumedCount; }

    public void saveNBT(CompoundTag tag) {
        tag.m_128359_("Evolution", currentEvolution == null ? "" : currentEvolution.getId());
        tag.m_128359_("RaceId", raceId);
        tag.m_128359_("ClassName", className);
        tag.m_128359_("TargetEvolution", targetEvolutionId);
        tag.m_128379_("Initialized", initialized);
        tag.m_128405_("Level", level);
        tag.m_128405_("Experience", experience);
        tag.m_128405_("SkillPoints", skillPoints);
        for (int i = 0; i < STATS.size(); i++) tag.m_128405_(STATS.get(i), stats[i]);
        CompoundTag skillTag = new CompoundTag();
        skills.forEach((id, instance) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Level", instance.getLevel());
            entry.m_128405_("Experience", instance.getExperience());
            entry.m_128379_("Enabled", instance.isEnabled());
            entry.m_128405_("SubMode", instance.getSubModeIndex());
            skillTag.m_128365_(id, entry);
        });
        tag.m_128365_("Skills", skillTag);
        CompoundTag titleTag = new CompoundTag();
        titles.forEach(title -> titleTag.m_128379_(title, true));
        tag.m_128365_("Titles", titleTag);
    }

    public void loadNBT(CompoundTag tag) {
        currentEvolution = Evolution.fromId(tag.m_128461_("Evolution"));
        raceId = tag.m_128461_("RaceId");
        className = tag.m_128461_("ClassName");
        targetEvolutionId = tag.m_128461_("TargetEvolution");
        initialized = tag.m_128471_("Initialized");
        level = tag.m_128451_("Level");
        experience = tag.m_128451_("Experience");
        skillPoints = tag.m_128451_("SkillPoints");
        for (int i = 0; i < STATS.size(); i++) stats[i] = tag.m_128451_(STATS.get(i));
        skills.clear();
        CompoundTag skillTag = tag.m_128469_("Skills");
        for (String id : skillTag.m_128431_()) {
            CompoundTag entry = skillTag.m_128469_(id);
            SkillManager.getSkill(id).ifPresent(skill -> {
                SkillInstance instance = new SkillInstance(skill, entry.m_128451_("Level"));
                instance.setExperience(entry.m_128451_("Experience"));
                instance.setEnabled(entry.m_128471_("Enabled"));
                instance.setSubModeIndex(entry.m_128451_("SubMode"));
                skills.put(id, instance);
            });
        }
        titles.clear();
        titles.addAll(tag.m_128469_("Titles").m_128431_());
    }
}
