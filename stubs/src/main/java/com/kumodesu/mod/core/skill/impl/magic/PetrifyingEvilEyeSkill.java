// Stand-in for the KumoDesu host mod's Petrifying Evil Eye skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class PetrifyingEvilEyeSkill extends MagicSkill {
    public PetrifyingEvilEyeSkill() {
        super("petrifying_evil_eye", "Petrifying Evil Eye", 1);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 12);
    }
}
