// Stand-in for the KumoDesu host mod's EvolutionScreen: lists the evolutions the player can reach next
// (or human classes to pick) with their requirements and a model preview.
package com.kumodesu.mod.client.gui;

import com.kumodesu.mod.client.renderer.SpiderGeoHelper;
import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class EvolutionScreen extends Screen {
    private static final SpiderModel PREVIEW_MODEL = new SpiderModel();

    private final PlayerSpiderData data;
    private List<Evolution> availableEvolutions;
    private SpiderGeoAnimatable previewAnimatable;

    public EvolutionScreen(PlayerSpiderData data) {
        super(Component.m_237113_("Evolution"));
        this.data = data;
        Evolution current = data.getCurrentEvolution();
        this.availableEvolutions = current == null ? new ArrayList<>() : new ArrayList<>(current.getPossibleEvolutions(data));
    }

    /** Stand-in reader of availableEvolutions. */
    public List<Evolution> availableEvolutions() { return availableEvolutions; }

    public String getRequirementText(Evolution evolution) {
        return "Reach max level";
    }

    public boolean isHumanClassSelection() {
        return data.isHumanRace() && availableEvolutions.stream().anyMatch(Evolution::isClass);
    }

    /** Draws the race model of evolution for the local player, centred in the preview panel. */
    public void renderModelPreview(GuiGraphics graphics, int panelX, int panelWidth, int previewY, int previewHeight,
            int mouseX, int mouseY, Evolution evolution) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || evolution == null) return;
        if (previewAnimatable == null) previewAnimatable = new SpiderGeoAnimatable(player);
        previewAnimatable.setEvolution(evolution);

        PoseStack pose = graphics.m_280168_();
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        pose.m_85836_();
        try {
            pose.m_252880_(panelX + panelWidth / 2.0f, previewY + previewHeight - 10, 100.0f);
            pose.m_85841_(20.0f, -20.0f, 20.0f);
            SpiderGeoHelper.render(previewAnimatable, PREVIEW_MODEL, pose, buffer, 0.0f, 0.0f, 0.0f, 0.0f,
                    LightTexture.m_109885_(15, 15), 1.0f, true, 0.0f, 0.0f);
            buffer.m_109911_();
        } finally {
            pose.m_85849_();
        }
    }
}
