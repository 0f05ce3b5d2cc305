/*
 * Package-private check that compares the locally computed registry fingerprint with a
 * server-supplied one and ends the session when they differ. It shows a translatable message with
 * an English fallback text.
 */
package com.quadavel.ascensioncoreapi.network;

import com.quadavel.ascensioncoreapi.internal.RegistryFingerprint;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

final class ClientRegistryGuard {

    private ClientRegistryGuard() {}

    // Disconnects the client when its registry fingerprint differs from the server's.
    static void verify(String serverFingerprint) {
        String clientFingerprint = RegistryFingerprint.current();
        // Matching strings do nothing. The null check on `m_91403_()` prevents the chained calls
        // below from dereferencing null when it returns nothing.
        if (!clientFingerprint.equals(serverFingerprint) && Minecraft.m_91087_().m_91403_() != null) {
            Minecraft.m_91087_()
                    .m_91403_()
                    .m_104910_()
                    .m_129507_(Component.m_264568_(
                            "ascensioncoreapi.disconnect.registry_mismatch",
                            "Ascension addon content differs between client and server. Install the same addon versions and configuration on both sides."
                    ));
        }
    }
}
