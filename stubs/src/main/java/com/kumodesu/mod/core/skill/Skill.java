// Stand-in for the KumoDesu host mod's Skill: a registered skill; add-ons subclass it.
package com.kumodesu.mod.core.skill;

import net.minecraft.world.entity.player.Player;

public class Skill {
    private final String id;
    private final String name;
    private final int modeCount;
    private final boolean active;

    public Skill(String id, String name) {
        this(id, name, 1, true);
    }

    public Skill(String id, String name, int modeCount, boolean active) {
        this.id = id;
        this.name = name;
        this.modeCount = modeCount;
        this.active = active;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getModeCount() { return modeCount; }
    public boolean isActive() { return active; }

    /** Activates when the skill is active, the instance enabled and the mode one of the skill's modes. */
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return active && instance != null && instance.isEnabled() && modeIndex >= 0 && modeIndex < modeCount;
    }
}
