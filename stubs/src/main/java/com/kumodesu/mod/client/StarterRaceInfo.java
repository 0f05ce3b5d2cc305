// Stand-in for the KumoDesu host mod's StarterRaceInfo: the races offered at first join. Common code
// reads the starter evolutions too, so this class touches no client-only class.
package com.kumodesu.mod.client;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.goblin.GoblinEvolution;
import com.kumodesu.mod.core.evolution.human.HumanEvolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;

import java.util.ArrayList;
import java.util.List;

public class StarterRaceInfo {
    private static final List<StarterRaceInfo> STARTER_RACES = createDefaults();

    public final Evolution evolution;
    public final String raceId;
    public final String name;
    public final String rankLabel;
    public final String difficultyLabel;
    public final int difficultyColor;
    public final List<String> skills;
    public final String description;

    public StarterRaceInfo(Evolution evolution, String raceId, String name, String rankLabel, String difficultyLabel,
            int difficultyColor, List<String> skills, String description) {
        this.evolution = evolution;
        this.raceId = raceId;
        this.name = name;
        this.rankLabel = rankLabel;
        this.difficultyLabel = difficultyLabel;
        this.difficultyColor = difficultyColor;
        this.skills = skills;
        this.description = description;
    }

    /** The built-in starters, "random" (no evolution) last; each call builds a new list. */
    public static List<StarterRaceInfo> createDefaults() {
        return List.of(
                starter(SpiderEvolution.SMALL_LESSER_TARATECT, "Rank F", "Hard", 0xFF5555,
                        List.of("Thread Control", "Poison Fang", "Detection"), "A tiny spider born in the labyrinth."),
                starter(HumanEvolution.HUMAN, "Rank E", "Normal", 0xFFFF55,
                        List.of("Appraisal", "Tenacity"), "An ordinary human who can later pick a class."),
                starter(GoblinEvolution.GOBLIN, "Rank F", "Normal", 0x55FF55,
                        List.of("Grit", "Night Vision", "Tenacity"), "A goblin of the mountain villages."),
                new StarterRaceInfo(null, "random", "Random", "?", "Unknown", 0xAAAAAA, List.of(),
                        "Start as a random race."));
    }

    private static StarterRaceInfo starter(Evolution evolution, String rank, String difficulty, int color,
            List<String> skills, String description) {
        return new StarterRaceInfo(evolution, evolution.getId(), evolution.getName(), rank, difficulty, color, skills, description);
    }

    /** Stand-in reader of STARTER_RACES. */
    public static List<StarterRaceInfo> starterRaces() { return STARTER_RACES; }

    public static List<Evolution> getStarterEvolutions() {
        List<Evolution> evolutions = new ArrayList<>();
        for (StarterRaceInfo race : STARTER_RACES) {
            if (race.evolution != null) evolutions.add(race.evolution);
        }
        return evolutions;
    }
}
