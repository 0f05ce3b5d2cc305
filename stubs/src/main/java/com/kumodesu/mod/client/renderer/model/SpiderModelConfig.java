// Stand-in for the KumoDesu host mod's SpiderModelConfig: GeckoLib resources of an evolution, named after
// its model prefix (no evolution: the Small Lesser Taratect's).
package com.kumodesu.mod.client.renderer.model;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;

import net.minecraft.resources.ResourceLocation;

public final class SpiderModelConfig {
    private SpiderModelConfig() {}

    public static ResourceLocation getModelResource(Evolution evolution) { return kumodesu("geo/", evolution, ".geo.json"); }
    public static ResourceLocation getAnimationResource(Evolution evolution) { return kumodesu("animations/", evolution, ".animation.json"); }
    public static ResourceLocation getTextureResource(Evolution evolution) { return kumodesu("textures/entity/", evolution, ".png"); }
    public static ResourceLocation getModelResourceHumanForm(Evolution evolution) { return kumodesu("geo/", evolution, "_human.geo.json"); }
    public static ResourceLocation getAnimationResourceHumanForm(Evolution evolution) { return kumodesu("animations/", evolution, "_human.animation.json"); }
    public static ResourceLocation getTextureResourceHumanForm(Evolution evolution) { return kumodesu("textures/entity/", evolution, "_human.png"); }

    private static ResourceLocation kumodesu(String folder, Evolution evolution, String suffix) {
        Evolution shown = evolution == null ? SpiderEvolution.SMALL_LESSER_TARATECT : evolution;
        return new ResourceLocation("kumodesu", folder + shown.getModelPrefix() + suffix);
    }
}
