// Stand-in for the KumoDesu host mod's experience config: the configured gain multiplier.
package com.kumodesu.mod.core.logic;

public class ExpGainConfig {
    private static double expMultiplier = 1.0;

    public static double getExpMultiplier() { return expMultiplier; }
    public static void setExpMultiplier(double multiplier) { expMultiplier = multiplier; }
}
