// Stand-in for the KumoDesu host mod's SkillSlot: one loadout slot; empty is "" ids, level 1, mode 0.
package com.kumodesu.mod.core.skill;

public class SkillSlot {
    private String skillId = "";
    private String skillName = "";
    private String iconPath = "";
    private int level = 1;
    private int modeIndex;
    private int subModeIndex;

    public String getSkillId() { return skillId; }
    public void setSkillId(String skillId) { this.skillId = skillId; }
    public String getSkillName() { return skillName; }
    public void setSkillName(String skillName) { this.skillName = skillName; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getModeIndex() { return modeIndex; }
    public void setModeIndex(int modeIndex) { this.modeIndex = modeIndex; }
    public int getSubModeIndex() { return subModeIndex; }
    public void setSubModeIndex(int subModeIndex) { this.subModeIndex = subModeIndex; }
}
