/*
 * Rebuilds the client's starter race list so that races registered through AscensionEvolutions
 * appear in race selection. install first registers ClientUiBridge on the Forge event bus. It then
 * builds a new list in three parts: the existing entries other than "random", one StarterRaceInfo
 * for each registered definition that has a starter race, and finally the existing "random" entry.
 * The result is written into both StarterRaceInfo and RaceSelectionScreen through their accessors.
 */
package com.quadavel.ascensioncoreapi.client;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.StarterRaceDefinition;
import com.quadavel.ascensioncoreapi.mixin.client.RaceSelectionScreenAccessor;
import com.quadavel.ascensioncoreapi.mixin.client.StarterRaceInfoAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;

public final class ClientBootstrap {

    private ClientBootstrap() {
    }

    /**
     * Each call rebuilds the list from whatever StarterRaceInfo holds at that moment, and any
     * custom races already in it count as existing entries.
     */
    public static void install() {
        MinecraftForge.EVENT_BUS.register(ClientUiBridge.class);

        List<StarterRaceInfo> existing = StarterRaceInfoAccessor.ascensioncoreapi$getStarterRaces();
        List<StarterRaceInfo> merged = new ArrayList<>();

        // Every "random" entry is dropped here. Only the first one is added back below, so
        // duplicates collapse to a single entry at the end.
        for (StarterRaceInfo race : existing) {
            if (!"random".equals(race.raceId)) {
                merged.add(race);
            }
        }

        // Definitions whose starterRace() is null never appear in selection. Each added entry
        // passes the definition itself along with its id, its name and the starter's labels,
        // colour, skills and description.
        AscensionEvolutions.registered().stream()
                .filter(definition -> definition.starterRace() != null)
                .forEach(definition -> {
                    StarterRaceDefinition starter = definition.starterRace();
                    merged.add(new StarterRaceInfo(
                            definition,
                            definition.getId(),
                            definition.getName(),
                            starter.rankLabel(),
                            starter.difficultyLabel(),
                            starter.difficultyColor(),
                            starter.skills(),
                            starter.description()
                    ));
                });

        // The "random" entry is kept last, after all custom starter races.
        existing.stream()
                .filter(candidate -> "random".equals(candidate.raceId))
                .findFirst()
                .ifPresent(merged::add);

        // List.copyOf gives an unmodifiable list and throws if any element is null. The same
        // instance is handed to both targets, so the two views always see identical contents.
        List<StarterRaceInfo> installed = List.copyOf(merged);
        StarterRaceInfoAccessor.ascensioncoreapi$setStarterRaces(installed);
        RaceSelectionScreenAccessor.ascensioncoreapi$setRaces(installed);
    }
}
