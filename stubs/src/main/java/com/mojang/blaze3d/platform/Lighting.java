// Stand-in for Mojang's Lighting: the shader light setup in use, kept as a readable mode.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private static String mode = "level";

    private Lighting() {}

    public static void m_166384_() { mode = "entity_in_inventory"; }
    public static void m_84931_() { mode = "items_3d"; }

    /** "level" until set, then "entity_in_inventory" or "items_3d". */
    public static String mode() { return mode; }
}
