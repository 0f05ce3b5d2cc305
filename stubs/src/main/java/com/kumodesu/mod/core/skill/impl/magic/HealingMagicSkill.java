// Stand-in for the KumoDesu host mod's Healing Magic skill.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

public class HealingMagicSkill extends MagicSkill {
    public HealingMagicSkill() {
        super("healing_magic", "Healing Magic", 1);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return cast(player, instance, modeIndex, 6);
    }
}
