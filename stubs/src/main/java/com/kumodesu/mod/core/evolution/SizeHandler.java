// Stand-in for the KumoDesu host mod's SizeHandler: body/render scale of a player per race family.
package com.kumodesu.mod.core.evolution;

public class SizeHandler {
    // Scale by race family; unknown races and a null evolution keep the player size (1.0).
    public static float getScaleForEvolution(Evolution evolution) {
        return switch (evolution == null || evolution.getRaceId() == null ? "" : evolution.getRaceId()) {
            case "bug", "mouse", "snail", "bee", "frog" -> 0.4f;
            case "spider", "fish" -> 0.6f;
            case "snake", "centipede", "basilisk", "penguin", "monkey" -> 0.8f;
            case "tiger", "randanel" -> 1.3f;
            case "earth_dragon", "fire_dragon", "light_dragon", "water_dragon" -> 1.8f;
            default -> 1.0f;
        };
    }
}
