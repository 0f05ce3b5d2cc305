/*
 * Forwards two Forge client events to AscensionClientUI. When a screen is opening, the pending
 * screen is swapped for whatever replacementFor returns. After the vanilla hotbar overlay renders,
 * the custom HUD layers are drawn. A static flag makes sure only one replacement lookup runs at a
 * time on the opening path.
 */
package com.quadavel.ascensioncoreapi.client;

import com.quadavel.ascensioncoreapi.api.client.AscensionClientUI;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ClientUiBridge {

    /**
     * Set only while replacementFor runs. A nested Opening event raised during that call passes
     * through unchanged.
     */
    private static boolean replacingScreen;

    private ClientUiBridge() {
    }

    /**
     * Runs at HIGHEST priority, so later listeners see the replacement screen rather than the
     * original one. A null new screen is ignored.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (replacingScreen || event.getNewScreen() == null) {
            return;
        }

        replacingScreen = true;
        try {
            Screen replacement = AscensionClientUI.replacementFor(event.getNewScreen());
            // Compares by identity, so the event is touched only when a different screen object
            // comes back.
            if (replacement != event.getNewScreen()) {
                event.setNewScreen(replacement);
            }
        } finally {
            // The flag is reset in finally, so an exception from replacementFor cannot leave
            // screen replacement switched off.
            replacingScreen = false;
        }
    }

    /**
     * Runs at LOWEST priority after the hotbar overlay and ignores every other overlay id. Custom
     * layers are drawn once per frame, after other listeners on the hotbar.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHud(RenderGuiOverlayEvent.Post event) {
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }

        AscensionClientUI.renderHudLayers(event);
    }
}
