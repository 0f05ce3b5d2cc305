/*
 * Immutable display data for one starter race; the compact constructor rejects null text and
 * skills, and takes difficultyColor as given.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import java.util.List;
import java.util.Objects;

/**
 * Read-only starter-race data for choice screens.
 */
public record StarterRaceDefinition(
        String rankLabel,
        String difficultyLabel,
        int difficultyColor,
        List<String> skills,
        String description
) {
    public StarterRaceDefinition {
        Objects.requireNonNull(rankLabel, "rankLabel");
        Objects.requireNonNull(difficultyLabel, "difficultyLabel");
        // Copied into an unmodifiable list, so later edits to the caller's list do not show here.
        skills = List.copyOf(Objects.requireNonNull(skills, "skills"));
        Objects.requireNonNull(description, "description");
    }
}
