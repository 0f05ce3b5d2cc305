/*
 * Sets up the `ascensioncoreapi:registry` channel and, after `register()` runs, sends each
 * logging-in server player the server's registry fingerprint. Clients then compare it with their
 * own. Both version predicates accept only the string "1", so a peer reporting any other protocol
 * version is refused.
 */
package com.quadavel.ascensioncoreapi.network;

import com.quadavel.ascensioncoreapi.internal.RegistryFingerprint;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AscensionNetwork {

    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("ascensioncoreapi", "registry"),
            () -> PROTOCOL,
            protocol -> PROTOCOL.equals(protocol),
            protocol -> PROTOCOL.equals(protocol)
    );
    /**
     * Makes `register()` idempotent, so repeated calls neither register discriminator 0 twice nor
     * subscribe this class to the event bus twice.
     */
    private static final AtomicBoolean REGISTERED = new AtomicBoolean();

    private AscensionNetwork() {}

    public static void register() {
        if (REGISTERED.compareAndSet(false, true)) {
            CHANNEL.registerMessage(
                    0,
                    RegistryFingerprintPacket.class,
                    RegistryFingerprintPacket::encode,
                    RegistryFingerprintPacket::decode,
                    RegistryFingerprintPacket::handle
            );
            // Registering the class object subscribes its static `@SubscribeEvent` methods, which
            // is why `onPlayerLoggedIn` is static.
            MinecraftForge.EVENT_BUS.register(AscensionNetwork.class);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players can be targets of `PacketDistributor.PLAYER`, so any other
        // entity type is ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            // The fingerprint is computed fresh at each login, so it reflects the server's
            // registry state at that moment rather than at startup.
            CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new RegistryFingerprintPacket(RegistryFingerprint.current())
            );
        }
    }
}
