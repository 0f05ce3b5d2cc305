// Stand-in for the KumoDesu host mod's AppraisalOverlay: the appraisal result HUD, drawn as "kumodesu:appraisal_hud".
package com.kumodesu.mod.client.gui;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AppraisalOverlay {
    // Host HUDs draw once per frame, right after the vanilla hotbar.
    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            event.getGuiGraphics().draw("kumodesu:appraisal_hud");
        }
    }
}
