// Stand-in for the KumoDesu host mod's Fire Dragon skill: only fire dragons can use it.
package com.kumodesu.mod.core.skill.impl.other;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class FireDragonSkill extends Skill {
    public FireDragonSkill() {
        super("fire_dragon", "Fire Dragon", 1, true);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        PlayerSpiderData data = SpiderCapability.get(player);
        return super.execute(player, instance, modeIndex) && data != null && "fire_dragon".equals(data.getRaceId());
    }
}
