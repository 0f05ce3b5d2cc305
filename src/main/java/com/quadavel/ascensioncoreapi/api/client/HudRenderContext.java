/*
 * Wraps one overlay render event together with the ID being drawn, and gives renderers shortcuts
 * to its graphics and partial tick.
 */
package com.quadavel.ascensioncoreapi.api.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;

public final class HudRenderContext {
    private final ResourceLocation id;
    private final RenderGuiOverlayEvent event;

    public HudRenderContext(ResourceLocation id, RenderGuiOverlayEvent event) {
        this.id = id;
        this.event = event;
    }

    public ResourceLocation id() { return id; }
    public RenderGuiOverlayEvent event() { return event; }
    /**
     * Looked up through a static call on each use rather than stored.
     */
    public Minecraft minecraft() { return Minecraft.m_91087_(); }
    public GuiGraphics graphics() { return event.getGuiGraphics(); }
    public float partialTick() { return event.getPartialTick(); }
}
