// Stand-in for Minecraft's integrated server: three dimensions, shared game rules, the players, and
// per-server saved data.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final GameRules gameRules = new GameRules();
    private final Map<ResourceKey<Level>, Level> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<String, Object> savedData = new HashMap<>();

    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new Level(this, key, false, gameRules));
        }
    }

    public Level m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Level m_129783_() { return levels.get(Level.f_46428_); }

    /** Joins a player in the overworld; connection is null for a player without a client here. */
    public ServerPlayer placeNewPlayer(Connection connection) {
        ServerPlayer player = new ServerPlayer(m_129783_(), connection);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Only ticks players; Minecraft's server tick also runs every level, its entities and the
     * connections.
     */
    public void tick() {
        List.copyOf(players).forEach(ServerPlayer::tick);
    }

    @SuppressWarnings("unchecked")
    public <T> T savedData(String id, Supplier<T> factory) {
        // Kept only in memory per server; Minecraft stores saved data per level on disk.
        return (T) savedData.computeIfAbsent(id, ignored -> factory.get());
    }
}
