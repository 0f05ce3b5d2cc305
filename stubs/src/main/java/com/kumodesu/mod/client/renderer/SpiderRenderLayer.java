// Stand-in for the KumoDesu host mod's SpiderRenderLayer: the player render layer that draws a player as
// their race model (through SpiderGeoHelper) when their data asks for it.
package com.kumodesu.mod.client.renderer;

import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;
import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

public class SpiderRenderLayer {
    private static final SpiderModel MODEL = new SpiderModel();

    private final Map<UUID, SpiderGeoAnimatable> animatables = new HashMap<>();

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        PlayerSpiderData data = SpiderCapability.get(player);
        if (data == null || !data.isRenderRaceModel()) return;
        Evolution evolution = data.getCurrentEvolution();
        if (evolution == null) return;

        SpiderGeoAnimatable animatable = animatables.get(player.m_20148_());
        if (animatable == null) {
            animatable = new SpiderGeoAnimatable(player);
            animatables.put(player.m_20148_(), animatable);
        }
        animatable.setEvolution(evolution);
        animatable.setHumanFormOverride(data.isHumanForm());
        float scale = GenericKumodesuMob.getScaleForEvolution(evolution);

        MultiBufferSource.BufferSource buffers = bufferSource instanceof MultiBufferSource.BufferSource source
                ? source : Minecraft.m_91087_().m_91269_().m_110104_();
        SpiderGeoHelper.render(animatable, MODEL, poseStack, buffers, limbSwing, limbSwingAmount, player.m_146908_(),
                partialTick, packedLight, scale, false, netHeadYaw, headPitch);
    }
}
