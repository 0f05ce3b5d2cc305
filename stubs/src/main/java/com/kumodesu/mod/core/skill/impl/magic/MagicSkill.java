// Stand-in for the KumoDesu host mod's magic skills: a cast costs MP from the caster's data.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public abstract class MagicSkill extends Skill {
    protected MagicSkill(String id, String name, int modeCount) {
        super(id, name, modeCount, true);
    }

    /** Costs mpCost per mode step; fails without the MP. */
    protected boolean cast(Player player, SkillInstance instance, int modeIndex, int mpCost) {
        PlayerSpiderData data = SpiderCapability.get(player);
        int cost = mpCost * (modeIndex + 1);
        if (!super.execute(player, instance, modeIndex) || data == null || data.getMP() < cost) return false;
        data.setMP(data.getMP() - cost);
        return true;
    }
}
