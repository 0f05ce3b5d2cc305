// Stand-in for the KumoDesu host mod's Shadow Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class ShadowMagicSkill extends MagicSkill {
    public ShadowMagicSkill() {
        super("shadow_magic", "Shadow Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 8);
    }
}
