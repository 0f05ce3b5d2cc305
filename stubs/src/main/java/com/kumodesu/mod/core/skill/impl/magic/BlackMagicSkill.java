// Stand-in for the KumoDesu host mod's Black Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class BlackMagicSkill extends MagicSkill {
    public BlackMagicSkill() {
        super("black_magic", "Black Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 10);
    }
}
