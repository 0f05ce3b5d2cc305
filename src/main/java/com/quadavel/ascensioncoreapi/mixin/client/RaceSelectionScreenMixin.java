/*
 * Draws a preview on top of RaceSelectionScreen, after its own render finishes, for starter races
 * that have an AscensionEvolutions definition. The shadowed RACES list and currentIndex pick the
 * race, and races without a definition are left to the screen's own drawing. A VANILLA_PLAYER
 * definition draws the player with the race-model flag switched off for the call. Any other mode
 * renders the spider model through SpiderGeoHelper, using the screen's shadowed animatable and
 * model.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.kumodesu.mod.client.gui.RaceSelectionScreen;
import com.kumodesu.mod.client.renderer.SpiderGeoHelper;
import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionRenderMode;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RaceSelectionScreen.class, remap = false)
public abstract class RaceSelectionScreenMixin {
    @Shadow private static List<StarterRaceInfo> RACES;
    @Shadow private int currentIndex;
    @Shadow private SpiderGeoAnimatable spiderAnimatable;
    @Shadow @Final private static SpiderModel SPIDER_MODEL;

    /**
     * Listed under two method names so the hook matches whichever of them the class contains.
     */
    @Inject(method = {"render", "m_88315_"}, at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$renderCustomStarter(
            GuiGraphics graphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        // Guards the RACES.get below: a negative index, or one at or past the end (including any
        // index on an empty list), ends the hook with nothing drawn.
        if (currentIndex < 0 || currentIndex >= RACES.size()) {
            return;
        }

        Evolution evolution = Evolution.fromId(RACES.get(currentIndex).raceId);
        EvolutionDefinition definition = AscensionEvolutions.definition(evolution).orElse(null);
        Player player = Minecraft.m_91087_().f_91074_;
        if (definition == null || player == null) {
            return;
        }

        // Centers a 420 by 210 panel on the two values read from m_91268_(). For example, 1000 and
        // 600 give panelX 290 and panelY 195, so centerX is 405 and renderY is 370.
        int panelX = (Minecraft.m_91087_().m_91268_().m_85445_() - 420) / 2;
        int panelY = (Minecraft.m_91087_().m_91268_().m_85446_() - 210) / 2;
        int centerX = panelX + 115;
        int renderY = panelY + 175;

        if (definition.renderMode() == EvolutionRenderMode.VANILLA_PLAYER) {
            PlayerSpiderData data = SpiderCapability.get(player);
            // Same save-and-restore as in the evolution screen: the flag is forced off for the
            // draw and put back in finally, even if the draw throws.
            boolean original = data != null && data.isRenderRaceModel();
            try {
                if (data != null) {
                    data.setRenderRaceModel(false);
                }
                InventoryScreen.m_274545_(
                        graphics,
                        centerX,
                        renderY,
                        45,
                        centerX - mouseX,
                        renderY - 50 - mouseY,
                        player
                );
            } finally {
                if (data != null) {
                    data.setRenderRaceModel(original);
                }
            }
            // Returning here keeps the spider model from also being drawn over a vanilla player
            // preview.
            return;
        }

        // The animatable is created once and kept in the screen's field. setEvolution still runs
        // every frame so the animatable follows the selected race.
        if (spiderAnimatable == null) {
            spiderAnimatable = new SpiderGeoAnimatable(player);
        }
        spiderAnimatable.setEvolution(evolution);

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(centerX, renderY, 100.0f);
        // Rotations follow the mouse offset from the preview. With centerX 405 and renderY 370, a
        // mouse at 505, 420 gives rotationY 1.0 and rotationX (420 - 320) / 100 = 1.0, so the two
        // Axis calls get PI + 0.3 and 0.2.
        float rotationY = (mouseX - centerX) / 100.0f;
        float rotationX = (mouseY - (renderY - 50)) / 100.0f;
        pose.m_252781_(Axis.f_252436_.m_252961_((float) Math.PI + rotationY * 0.3f));
        pose.m_252781_(Axis.f_252529_.m_252961_(rotationX * 0.2f));
        pose.m_85841_(20.0f, -20.0f, 20.0f);

        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        // The finally block runs Lighting.m_84931_() and pose.m_85849_() even if
        // SpiderGeoHelper.render throws, so the pose and lighting calls made above are always
        // followed by these.
        try {
            Lighting.m_166384_();
            SpiderGeoHelper.render(
                    spiderAnimatable,
                    SPIDER_MODEL,
                    pose,
                    buffer,
                    0.0f,
                    0.0f,
                    rotationY * 0.3f,
                    partialTick,
                    LightTexture.m_109885_(15, 15),
                    1.0f,
                    true,
                    rotationY * 0.3f,
                    rotationX * 20.0f
            );
            buffer.m_109911_();
        } finally {
            Lighting.m_84931_();
            pose.m_85849_();
        }
    }
}
