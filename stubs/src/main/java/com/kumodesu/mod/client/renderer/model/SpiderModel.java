// Stand-in for the KumoDesu host mod's SpiderModel: the GeckoLib model picking per-evolution resources,
// the human-form ones while the animatable's human-form override is on.
package com.kumodesu.mod.client.renderer.model;

import net.minecraft.resources.ResourceLocation;

public class SpiderModel {
    public ResourceLocation getModelResource(SpiderGeoAnimatable animatable) {
        return animatable.isHumanFormOverride()
                ? SpiderModelConfig.getModelResourceHumanForm(animatable.getEvolution())
                : SpiderModelConfig.getModelResource(animatable.getEvolution());
    }

    public ResourceLocation getAnimationResource(SpiderGeoAnimatable animatable) {
        return animatable.isHumanFormOverride()
                ? SpiderModelConfig.getAnimationResourceHumanForm(animatable.getEvolution())
                : SpiderModelConfig.getAnimationResource(animatable.getEvolution());
    }

    public ResourceLocation getTextureResource(SpiderGeoAnimatable animatable) {
        return animatable.isHumanFormOverride()
                ? SpiderModelConfig.getTextureResourceHumanForm(animatable.getEvolution())
                : SpiderModelConfig.getTextureResource(animatable.getEvolution());
    }
}
