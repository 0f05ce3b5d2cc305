// Stand-in for the KumoDesu host mod's SpiderGeoHelper: renders a race model with GeckoLib. Here a render
// resolves the model's resources and the pose, and is recorded (renders()) instead of drawn.
package com.kumodesu.mod.client.renderer;

import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;
import com.kumodesu.mod.core.evolution.Evolution;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public final class SpiderGeoHelper {
    private static final List<Render> RENDERS = Collections.synchronizedList(new ArrayList<>());

    private SpiderGeoHelper() {}

    public static void render(SpiderGeoAnimatable animatable, SpiderModel model, PoseStack poseStack,
            MultiBufferSource.BufferSource bufferSource, float limbSwing, float limbSwingAmount, float bodyYaw,
            float partialTick, int packedLight, float scale, boolean inGui, float netHeadYaw, float headPitch) {
        poseStack.m_85836_();
        try {
            poseStack.m_85841_(scale, scale, scale);
            RENDERS.add(new Render(animatable, model, animatable.getEvolution(), animatable.isHumanFormOverride(),
                    model.getModelResource(animatable), model.getTextureResource(animatable), scale, packedLight, inGui,
                    poseStack.pose()));
        } finally {
            poseStack.m_85849_();
        }
    }

    /** Every render so far, oldest first. */
    public static List<Render> renders() { return List.copyOf(RENDERS); }
    public static void clearRenders() { RENDERS.clear(); }

    /** What one render drew: the evolution and human-form flag at draw time, the resources the model chose,
     *  the scale argument and the final pose matrix (caller's pose times the scale). */
    public record Render(SpiderGeoAnimatable animatable, SpiderModel model, Evolution evolution, boolean humanForm,
                         ResourceLocation modelResource, ResourceLocation texture, float scale, int packedLight,
                         boolean inGui, Matrix4f pose) {}
}
