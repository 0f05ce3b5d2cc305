// Stand-in for the KumoDesu host mod's Dark Magic skill: it channels Shadow Magic first, so one
// execution runs another inside it.
package com.kumodesu.mod.core.skill.impl.magic;

import com.kumodesu.mod.core.skill.SkillInstance;
import com.kumodesu.mod.core.skill.SkillManager;

import net.minecraft.world.entity.player.Player;

public class DarkMagicSkill extends MagicSkill {
    public DarkMagicSkill() {
        super("dark_magic", "Dark Magic", 2);
    }

    @Override
    public boolean execute(Player player, SkillInstance instance, int modeIndex) {
        return SkillManager.getSkill("shadow_magic").orElseThrow().execute(player, instance, 0)
                && cast(player, instance, modeIndex, 15);
    }
}
