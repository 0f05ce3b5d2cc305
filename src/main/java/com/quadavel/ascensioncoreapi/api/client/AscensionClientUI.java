/*
 * Client-side registry that lets other mods swap screens, take over or hide named HUD overlays,
 * and add extra HUD layers, each entry tagged with a normalized owner mod ID. Registration methods
 * fill three static collections; replacementFor, renderOverlay and renderHudLayers read them when
 * a screen opens or an overlay renders, passing a new HudRenderContext to each renderer. Each
 * screen class, overlay ID and layer ID can be claimed once; a second claim throws.
 */
package com.quadavel.ascensioncoreapi.api.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;

@OnlyIn(Dist.CLIENT)
public final class AscensionClientUI {
    /**
     * Overlay IDs in the kumodesu namespace, usable as overlayId in replaceOverlay or
     * suppressOverlay.
     */
    public static final ResourceLocation SKILL_HUD = id("skill_hud");
    public static final ResourceLocation APPRAISAL_HUD = id("appraisal_hud");
    public static final ResourceLocation DANGER_HUD = id("danger_hud");
    public static final ResourceLocation DROWNING_HUD = id("drowning_hud");
    public static final ResourceLocation POISON_FANG_HUD = id("poison_fang_hud");
    public static final ResourceLocation VANILLA_HUD_SUPPRESSION = id("vanilla_hud_suppression");

    /**
     * Insertion-ordered: replacementFor uses the first registered type the screen is an instance
     * of, so a superclass entry added earlier wins over a subclass added later.
     */
    private static final Map<Class<? extends Screen>, ScreenReplacement<?>> SCREENS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, OverlayReplacement> OVERLAYS = new LinkedHashMap<>();
    private static final List<HudLayer> HUD_LAYERS = new ArrayList<>();
    /**
     * Sequence numbers that break priority ties by registration order.
     */
    private static final AtomicLong ORDER = new AtomicLong();

    private AscensionClientUI() {}

    public static synchronized <S extends Screen> void replaceScreen(
            String ownerId,
            Class<S> screenType,
            Function<? super S, ? extends Screen> replacement) {
        Objects.requireNonNull(screenType, "screenType");
        Objects.requireNonNull(replacement, "replacement");
        if (SCREENS.putIfAbsent(screenType, new ScreenReplacement<>(owner(ownerId), screenType, replacement)) != null) {
            throw new IllegalArgumentException("Screen replacement already registered for " + screenType.getName());
        }
    }

    public static synchronized void replaceOverlay(String ownerId, ResourceLocation overlayId, HudRenderer renderer) {
        Objects.requireNonNull(overlayId, "overlayId");
        Objects.requireNonNull(renderer, "renderer");
        if (OVERLAYS.putIfAbsent(overlayId, new OverlayReplacement(owner(ownerId), renderer)) != null) {
            throw new IllegalArgumentException("Overlay replacement already registered for " + overlayId);
        }
    }

    /**
     * Registers a renderer that draws nothing, so renderOverlay still returns true for this ID.
     */
    public static void suppressOverlay(String ownerId, ResourceLocation overlayId) {
        replaceOverlay(ownerId, overlayId, context -> {});
    }

    public static synchronized void addHudLayer(
            String ownerId,
            ResourceLocation layerId,
            int priority,
            HudRenderer renderer) {
        Objects.requireNonNull(layerId, "layerId");
        Objects.requireNonNull(renderer, "renderer");
        if (HUD_LAYERS.stream().anyMatch(layer -> layer.id().equals(layerId))) {
            throw new IllegalArgumentException("HUD layer already registered: " + layerId);
        }
        HUD_LAYERS.add(new HudLayer(owner(ownerId), layerId, priority, ORDER.getAndIncrement(), renderer));
        // Re-sorted on each add: higher priority first, equal priority in registration order.
        // Example: priorities 5, 10, 5 added in that order render as 10, then the first 5, then
        // the second 5.
        HUD_LAYERS.sort(Comparator.comparingInt(HudLayer::priority).reversed()
                .thenComparingLong(HudLayer::order));
    }

    /**
     * Returns null for null, the screen itself when no type matches, and otherwise the factory
     * result, which must not be null.
     */
    public static synchronized Screen replacementFor(Screen screen) {
        if (screen == null) return null;
        for (ScreenReplacement<?> replacement : SCREENS.values()) {
            if (replacement.screenType().isInstance(screen)) {
                return replacement.apply(screen);
            }
        }
        return screen;
    }

    /**
     * Returns true when a registered renderer handled the ID; false means nothing is registered
     * for it.
     */
    public static synchronized boolean renderOverlay(ResourceLocation id, RenderGuiOverlayEvent event) {
        OverlayReplacement replacement = OVERLAYS.get(id);
        if (replacement == null) return false;
        replacement.renderer().render(new HudRenderContext(id, event));
        return true;
    }

    public static synchronized void renderHudLayers(RenderGuiOverlayEvent event) {
        for (HudLayer layer : HUD_LAYERS) layer.renderer().render(new HudRenderContext(layer.id(), event));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("kumodesu", path);
    }

    /**
     * Trims and lowercases before checking, so " MyMod " is accepted as "mymod". The pattern needs
     * a leading letter and 2 to 64 characters in total, so a single letter fails.
     */
    private static String owner(String ownerId) {
        String normalized = Objects.requireNonNull(ownerId, "ownerId").trim().toLowerCase(Locale.ROOT);
        if (!normalized.matches("[a-z][a-z0-9_]{1,63}")) {
            throw new IllegalArgumentException("ownerId must be a valid Forge mod ID: " + ownerId);
        }
        return normalized;
    }

    private record ScreenReplacement<S extends Screen>(String owner, Class<S> screenType,
            Function<? super S, ? extends Screen> factory) {
        private Screen apply(Screen screen) {
            // The cast holds because replacementFor only calls this after isInstance on
            // screenType.
            return Objects.requireNonNull(factory.apply(screenType.cast(screen)), "replacement screen");
        }
    }

    private record OverlayReplacement(String owner, HudRenderer renderer) {}

    private record HudLayer(String owner, ResourceLocation id, int priority, long order, HudRenderer renderer) {}
}
