// Stand-in for the KumoDesu host mod's game rules; TRUE_UNIQUE makes unique skills one owner only.
package com.kumodesu.mod.core;

import net.minecraft.world.level.GameRules;

public class ModGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> TRUE_UNIQUE = GameRules.register("trueUnique", false);
}
