package com.quadavel.ascensioncoreapi;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.StandInLoader;

/** Starts the game as the stand-in loader does, with one integrated server that players join. */
public final class TestGame {
    private static MinecraftServer server;

    private TestGame() {}

    /** Loads the host mod and this mod and runs both setups; add-on registrations come before. */
    public static MinecraftServer start() {
        new StandInLoader().load().setup();
        server = new MinecraftServer();
        return server;
    }

    /** A player that joined without a client here; the host mod attached its data on login. */
    public static ServerPlayer join() {
        return server.placeNewPlayer(null);
    }
}
