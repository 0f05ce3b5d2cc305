// Stand-in for the KumoDesu host mod's Grit skill: a passive skill, never activated; it declares its own
// execute, as the host's skill classes do.
package com.kumodesu.mod.core.skill.impl.other;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class GritSkill extends Skill {
    public GritSkill() {
        super("grit", "Grit", 1, false);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return super.execute(player, instance, modeIndex);
    }
}
