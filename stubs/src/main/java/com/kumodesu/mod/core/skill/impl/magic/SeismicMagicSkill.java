// Stand-in for the KumoDesu host mod's Seismic Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class SeismicMagicSkill extends MagicSkill {
    public SeismicMagicSkill() {
        super("seismic_magic", "Seismic Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 15);
    }
}
