/*
 * Checks the registry fingerprint packet on the ascensioncoreapi:registry channel, running the
 * methods in the order of their @Order values. The first runs while the client has no connection;
 * the second joins a server and so gives it one. The loader runs once in the static block, so the
 * channel lookup comes after setup.
 */
package com.quadavel.ascensioncoreapi.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInLoader;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RegistryFingerprintTest {
    private static final SimpleChannel CHANNEL;

    static {
        new StandInLoader().load().setup();
        CHANNEL = NetworkRegistry.channel(new ResourceLocation("ascensioncoreapi", "registry"));
    }

    @Test
    @Order(1)
    void aMismatchWithoutConnectionDoesNothing() {
        // A client-bound context with null as its second argument. Handling a fingerprint that
        // differs still marks the packet handled, and with no connection nothing is dropped, so
        // m_91403_ stays null.
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
        new RegistryFingerprintPacket("another").handle(() -> context);

        assertTrue(context.getPacketHandled());
        assertEquals(null, Minecraft.m_91087_().m_91403_());
    }

    @Test
    @Order(2)
    void loginChecksTheFingerprintAndAMismatchDisconnects() {
        // Joining sends one fingerprint at login. The channel records exactly one handled packet,
        // and the matching print leaves the connection open, as m_129536_ shows.
        ServerPlayer player = Minecraft.m_91087_().joinServer(new MinecraftServer());
        Connection connection = player.connection();

        assertEquals(1, CHANNEL.handled().size());
        assertTrue(CHANNEL.handled().get(0).getPacketHandled());
        assertTrue(connection.m_129536_());

        // A server print of "another" differs from the client's, so the client closes the
        // connection and gives a translatable reason.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RegistryFingerprintPacket("another"));

        assertFalse(connection.m_129536_());
        MutableComponent reason = (MutableComponent) connection.disconnectReason();
        assertEquals("ascensioncoreapi.disconnect.registry_mismatch", reason.translationKey());
        assertEquals("Ascension addon content differs between client and server. Install the same addon versions "
                + "and configuration on both sides.", reason.getString());
    }
}
