// Stand-in for the KumoDesu host mod's Tenacity skill: a passive skill, never activated; it declares its own
// execute, as the host's skill classes do.
package com.kumodesu.mod.core.skill.impl.other;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class TenacitySkill extends Skill {
    public TenacitySkill() {
        super("tenacity", "Tenacity", 1, false);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return super.execute(player, instance, modeIndex);
    }
}
