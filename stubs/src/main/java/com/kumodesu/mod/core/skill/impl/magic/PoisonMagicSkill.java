// Stand-in for the KumoDesu host mod's Poison Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class PoisonMagicSkill extends MagicSkill {
    public PoisonMagicSkill() {
        super("poison_magic", "Poison Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 8);
    }
}
