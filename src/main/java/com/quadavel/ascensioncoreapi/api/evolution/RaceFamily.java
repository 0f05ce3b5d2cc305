/*
 * Maps KumoDesu's built-in race families to lowercase race ID strings, with CUSTOM for any ID that
 * is not built in. fromRaceId lowercases its input and returns the first family whose ID matches,
 * or CUSTOM if none does.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * KumoDesu's top-level race families.
 */
public enum RaceFamily {
    SPIDER("spider"),
    HUMAN("human"),
    GOBLIN("goblin"),
    FROG("frog"),
    EARTH_DRAGON("earth_dragon"),
    FIRE_DRAGON("fire_dragon"),
    LIGHT_DRAGON("light_dragon"),
    CENTIPEDE("centipede"),
    SNAIL("snail"),
    BEE("bee"),
    PENGUIN("penguin"),
    VAMPIRE("vampire"),
    BASILISK("basilisk"),
    FISH("fish"),
    MOUSE("mouse"),
    TIGER("tiger"),
    WATER_DRAGON("water_dragon"),
    SNAKE("snake"),
    MONKEY("monkey"),
    BUG("bug"),
    RANDANEL("randanel"),
    /**
     * CUSTOM carries no ID, so it never matches in fromRaceId, and raceId() throws for it.
     */
    CUSTOM(null);

    private final String raceId;

    RaceFamily(String raceId) {
        this.raceId = raceId;
    }

    public String raceId() {
        if (this.raceId == null) {
            throw new IllegalStateException("CUSTOM does not have a built-in race ID");
        }

        return this.raceId;
    }

    /** Returns {@link #CUSTOM} when the ID is not a known built-in family. */
    public static RaceFamily fromRaceId(String raceId) {
        // Lowercasing with Locale.ROOT makes "Fire_Dragon" match FIRE_DRAGON whatever the default
        // locale is; a null ID throws NullPointerException.
        final String normalized = Objects.requireNonNull(raceId, "raceId")
                .toLowerCase(Locale.ROOT);

        return Arrays.stream(values())
                .filter(family ->
                        family.raceId != null
                                && family.raceId.equals(normalized))
                .findFirst()
                .orElse(CUSTOM);
    }
}
