/*
 * Checks the client UI API against one shared client that joins a game once, before any test runs.
 * It covers screen claims that swap a host screen for an addon screen, overlay claims that replace
 * or hide host HUD parts, and extra HUD layers. Each test claims ids under the mod id "mymod". It
 * then calls setScreen or renderHud and inspects the screen shown or the list of drawn ids that
 * renderHud returns. All three tests work on the same static CLIENT.
 */
package com.quadavel.ascensioncoreapi.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.client.gui.EvolutionScreen;
import com.kumodesu.mod.client.gui.RaceSelectionScreen;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.quadavel.ascensioncoreapi.TestGame;
import com.quadavel.ascensioncoreapi.api.client.AscensionClientUI;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ClientUiTest {
    private static final Minecraft CLIENT = Minecraft.m_91087_();

    static {
        // The join runs once when the class loads, before any test, and every test then works on
        // that joined client and its f_91074_.
        CLIENT.joinServer(TestGame.start());
    }

    /**
     * Addon screen used as the replacement. It keeps the host screen its factory was handed, so a
     * test can check that setScreen passed on the very screen it was given. Its one-argument
     * constructor fits the factory shape that AddonScreen::new is used for.
     */
    private static final class AddonScreen extends Screen {
        private final Screen replaced;

        AddonScreen(Screen replaced) {
            super(Component.m_237113_("Addon"));
            this.replaced = replaced;
        }
    }

    @Test
    void aClaimedScreenOpensAsTheReplacement() {
        // The mod id is given padded and mixed-case and is accepted; the later claims in this test
        // use plain "mymod".
        AscensionClientUI.replaceScreen(" MyMod ", EvolutionScreen.class, AddonScreen::new);
        EvolutionScreen evolution = new EvolutionScreen(SpiderCapability.attach(CLIENT.f_91074_));
        CLIENT.setScreen(evolution);
        // Opening the claimed EvolutionScreen shows an AddonScreen instead, whose replaced field
        // is the same evolution instance. The cast would throw if the host screen were shown.
        assertSame(evolution, ((AddonScreen) CLIENT.screen()).replaced);

        InventoryScreen inventory = new InventoryScreen(CLIENT.f_91074_);
        // InventoryScreen has no claim, so it is shown as it is.
        CLIENT.setScreen(inventory);
        assertSame(inventory, CLIENT.screen());

        // A second mod id claiming a screen class that "mymod" already holds is refused.
        assertThrows(IllegalArgumentException.class,
                () -> AscensionClientUI.replaceScreen("other_mod", EvolutionScreen.class, AddonScreen::new));
        // The id "a" is refused as well, although RaceSelectionScreen has no claim yet at this
        // point.
        assertThrows(IllegalArgumentException.class,
                () -> AscensionClientUI.replaceScreen("a", RaceSelectionScreen.class, AddonScreen::new));
        // A factory that returns null is accepted at registration; the failure only shows when the
        // screen opens. setScreen then throws NullPointerException and the inventory screen stays
        // current, so a failed swap leaves the previous screen in place.
        AscensionClientUI.replaceScreen("mymod", RaceSelectionScreen.class, screen -> null);
        assertThrows(NullPointerException.class, () -> CLIENT.setScreen(new RaceSelectionScreen()));
        assertSame(inventory, CLIENT.screen());
    }

    @Test
    void claimedOverlaysDrawTheAddonHudInsteadOfTheHost() {
        // The five HUD ids the host draws. Before any claim, all of them appear and the vanilla
        // health bar does not.
        List<String> host = List.of("kumodesu:skill_hud", "kumodesu:appraisal_hud", "kumodesu:danger_hud",
                "kumodesu:drowning_hud", "kumodesu:poison_fang_hud");
        List<String> before = CLIENT.renderHud(0.25F).drawn();
        assertTrue(before.containsAll(host), before::toString);
        assertFalse(before.contains("minecraft:player_health"));

        List<ResourceLocation> replaced = List.of(AscensionClientUI.SKILL_HUD, AscensionClientUI.APPRAISAL_HUD,
                AscensionClientUI.DROWNING_HUD, AscensionClientUI.POISON_FANG_HUD, AscensionClientUI.VANILLA_HUD_SUPPRESSION);
        replaced.forEach(id -> AscensionClientUI.replaceOverlay("mymod", id,
                context -> context.graphics().draw("mymod:" + context.id().m_135815_() + "@" + context.partialTick())));
        // DANGER_HUD is suppressed rather than replaced, so nothing containing "danger" is drawn
        // at all.
        AscensionClientUI.suppressOverlay("mymod", AscensionClientUI.DANGER_HUD);
        // Another mod may not replace an overlay that "mymod" already holds.
        assertThrows(IllegalArgumentException.class,
                () -> AscensionClientUI.replaceOverlay("other_mod", AscensionClientUI.SKILL_HUD, context -> {}));

        List<String> after = CLIENT.renderHud(0.5F).drawn();
        // None of the host ids survive, including danger_hud, which got no replacement.
        host.forEach(id -> assertFalse(after.contains(id), id));
        replaced.forEach(id -> assertTrue(after.contains("mymod:" + id.m_135815_() + "@0.5"), id::toString));
        assertFalse(after.stream().anyMatch(drawn -> drawn.contains("danger")));
        // The host no longer hides the vanilla health bar.
        assertTrue(after.contains("minecraft:player_health"));
    }

    @Test
    void hudLayersDrawOnceAfterTheHotbarHighestPriorityFirst() {
        // Layers a and c share priority 5 and b has 10. The expected order b, a, c shows that
        // higher priority draws first and that a tie keeps registration order.
        AscensionClientUI.addHudLayer("mymod", new ResourceLocation("mymod", "a"), 5, context -> context.graphics().draw("layer a"));
        AscensionClientUI.addHudLayer("mymod", new ResourceLocation("mymod", "b"), 10, context -> context.graphics().draw("layer b"));
        AscensionClientUI.addHudLayer("mymod", new ResourceLocation("mymod", "c"), 5, context -> context.graphics().draw("layer c"));
        // The layer id is already taken, so another mod may not add it even under its own mod id.
        // The refusal leaves a single "layer a" in the drawn list.
        assertThrows(IllegalArgumentException.class, () -> AscensionClientUI.addHudLayer("other_mod",
                new ResourceLocation("mymod", "a"), 1, context -> context.graphics().draw("layer again")));

        List<String> drawn = CLIENT.renderHud(1.0F).drawn();
        assertEquals(List.of("layer b", "layer a", "layer c"), drawn.stream().filter(s -> s.startsWith("layer")).toList());
        // The layers sit between the hotbar and the crosshair: b, the first, comes after the
        // hotbar, and c, the last, comes before the crosshair.
        assertTrue(drawn.indexOf("layer b") > drawn.indexOf("minecraft:hotbar"));
        assertTrue(drawn.indexOf("layer c") < drawn.indexOf("minecraft:crosshair"));
    }
}
