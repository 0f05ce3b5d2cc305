// Stand-in for Minecraft's LightTexture: packed light coordinates.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {}

    public static int m_109885_(int block, int sky) { return block << 4 | sky << 20; }
}
