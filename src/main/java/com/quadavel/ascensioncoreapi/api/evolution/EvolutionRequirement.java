package com.quadavel.ascensioncoreapi.api.evolution;

import com.kumodesu.mod.core.evolution.SpiderEvolver;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;

/**
 * Additional acquisition rule that must pass before an ascension choice is offered.
 */
public record EvolutionRequirement(
        Component description,
        Predicate<SpiderEvolver> condition,
        boolean serverOnly
) {
    public EvolutionRequirement {
        Objects.requireNonNull(description, "description");
        Objects.requireNonNull(condition, "condition");
    }

    /** Creates a requirement that is checked on both client and server. */
    public EvolutionRequirement(Component description, Predicate<SpiderEvolver> condition) {
        this(description, condition, false);
    }

    /** Server-only requirements pass outside the server and are checked there. */
    public boolean test(SpiderEvolver evolver, boolean server) {
        // && binds before ||, so a server-only requirement returns true off the server without
        // running the condition. In every other case the condition decides.
        return serverOnly && !server || condition.test(evolver);
    }
}
