// Stand-in for the KumoDesu host mod's RaceSpawnConfig: where a new player of a race starts.
package com.kumodesu.mod.core.spawn;

import com.kumodesu.mod.core.evolution.Evolution;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class RaceSpawnConfig {
    public record SpawnLocation(ResourceKey<Level> dimension, int y) {}

    private RaceSpawnConfig() {}

    // Built-in rule: spiders start deep in the labyrinth (overworld, y -40), fire dragons in the nether
    // at y 64, everything else (unknown ids too) on the overworld surface at y 64.
    public static SpawnLocation getSpawnLocation(String raceId) {
        Evolution evolution = Evolution.fromId(raceId);
        String race = evolution == null ? "" : evolution.getRaceId();
        return switch (race) {
            case "spider" -> new SpawnLocation(Level.f_46428_, -40);
            case "fire_dragon" -> new SpawnLocation(Level.f_46429_, 64);
            default -> new SpawnLocation(Level.f_46428_, 64);
        };
    }
}
