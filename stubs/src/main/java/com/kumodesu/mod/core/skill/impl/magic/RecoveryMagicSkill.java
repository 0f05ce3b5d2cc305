// Stand-in for the KumoDesu host mod's Recovery Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class RecoveryMagicSkill extends MagicSkill {
    public RecoveryMagicSkill() {
        super("recovery_magic", "Recovery Magic", 1);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 6);
    }
}
