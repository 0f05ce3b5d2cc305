// Stand-in for the KumoDesu host mod's PoisonFangAnimationOverlay: the poison fang animation, drawn as "kumodesu:poison_fang_hud".
package com.kumodesu.mod.client.gui;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PoisonFangAnimationOverlay {
    // Host HUDs draw once per frame, right after the vanilla hotbar.
    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            event.getGuiGraphics().draw("kumodesu:poison_fang_hud");
        }
    }
}
