// Stand-in for the KumoDesu host mod's Terrain Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class TerrainMagicSkill extends MagicSkill {
    public TerrainMagicSkill() {
        super("terrain_magic", "Terrain Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 10);
    }
}
