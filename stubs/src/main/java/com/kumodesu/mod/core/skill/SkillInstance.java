// Stand-in for the KumoDesu host mod's SkillInstance: a player's copy of a skill. Skill experience
// levels it up every 100 x level points.
package com.kumodesu.mod.core.skill;

import net.minecraft.server.level.ServerPlayer;

public class SkillInstance {
    private final Skill skill;
    private int level;
    private int experience;
    private boolean enabled = true;
    private int subModeIndex;

    public SkillInstance(Skill skill, int level) {
        this.skill = skill;
        this.level = level;
    }

    public Skill getSkill() { return skill; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getExperience() { return experience; }
    public void setExperience(int experience) { this.experience = experience; }
    public boolean isActive() { return skill.isActive(); }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getSubModeIndex() { return subModeIndex; }
    public void setSubModeIndex(int subModeIndex) { this.subModeIndex = subModeIndex; }

    public void addExperience(int amount, ServerPlayer player) {
        experience += amount;
        while (experience >= 100 * level) {
            experience -= 100 * level;
            level++;
        }
    }
}
