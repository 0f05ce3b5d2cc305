/*
 * Callback that draws one overlay or HUD layer from a context.
 */
package com.quadavel.ascensioncoreapi.api.client;

@FunctionalInterface
public interface HudRenderer {
    void render(HudRenderContext context);
}
