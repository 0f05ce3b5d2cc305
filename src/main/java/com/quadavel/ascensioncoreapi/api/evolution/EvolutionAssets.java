package com.quadavel.ascensioncoreapi.api.evolution;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * Client asset paths used by a custom evolution.
 *
 * Human-form assets are optional. A complete human form needs all three
 * human-form paths (model, animation and texture).
 */
public record EvolutionAssets(ResourceLocation model,
                              ResourceLocation animation,
                              ResourceLocation texture,
                              ResourceLocation humanModel,
                              ResourceLocation humanAnimation,
                              ResourceLocation humanTexture) {
    /**
     * The three creature paths are mandatory. Human-form paths may each be null here, and a
     * partial human set is accepted by this record and only rejected when an EvolutionDefinition
     * is built.
     */
    public EvolutionAssets {
        model = Objects.requireNonNull(model, "model");
        animation = Objects.requireNonNull(animation, "animation");
        texture = Objects.requireNonNull(texture, "texture");
    }

    /** Creates a creature-only asset set with no human-form assets. */
    public EvolutionAssets(ResourceLocation model,
                           ResourceLocation animation,
                           ResourceLocation texture) {
        this(model, animation, texture, null, null, null);
    }

    /**
     * False if any one of the three human paths is missing.
     */
    public boolean hasCompleteHumanForm() {
        return humanModel != null && humanAnimation != null && humanTexture != null;
    }
}
