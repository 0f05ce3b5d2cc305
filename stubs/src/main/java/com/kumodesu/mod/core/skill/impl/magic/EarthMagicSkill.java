// Stand-in for the KumoDesu host mod's Earth Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class EarthMagicSkill extends MagicSkill {
    public EarthMagicSkill() {
        super("earth_magic", "Earth Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 8);
    }
}
