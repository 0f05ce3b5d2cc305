// Stand-in for the KumoDesu host mod's SkillHUDOverlay: the skill/stat HUD, drawn as "kumodesu:skill_hud";
// it replaces the vanilla health and food bars, which it hides in Pre.
package com.kumodesu.mod.client.gui;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SkillHUDOverlay {
    @SubscribeEvent
    public void onPreRenderGui(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())
                || event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
            event.setCanceled(true);
        }
    }

    // Host HUDs draw once per frame, right after the vanilla hotbar.
    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            event.getGuiGraphics().draw("kumodesu:skill_hud");
        }
    }
}
