package com.quadavel.ascensioncoreapi.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Carries the server's registry fingerprint to a client that logs in. */
final class RegistryFingerprintPacket {
    private final String fingerprint;

    RegistryFingerprintPacket(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(fingerprint);
    }

    static RegistryFingerprintPacket decode(FriendlyByteBuf buffer) {
        return new RegistryFingerprintPacket(buffer.m_130277_());
    }

    /**
     * The comparison runs on the client only, behind the nested supplier, so a dedicated server
     * never loads the client guard.
     */
    void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientRegistryGuard.verify(fingerprint)));
        context.get().setPacketHandled(true);
    }
}
