// Stand-in for the KumoDesu host mod's Petrifying Demon Eye skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class PetrifyingDemonEyeSkill extends MagicSkill {
    public PetrifyingDemonEyeSkill() {
        super("petrifying_demon_eye", "Petrifying Demon Eye", 1);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 20);
    }
}
