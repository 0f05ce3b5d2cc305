// Stand-in for the KumoDesu host mod's Spatial Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class SpatialMagicSkill extends MagicSkill {
    public SpatialMagicSkill() {
        super("spatial_magic", "Spatial Magic", 3);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 12);
    }
}
