// Stand-in for the KumoDesu host mod's player data capability: data is attached when a player joins;
// marking dirty and syncing to the client are recorded, not sent.
package com.kumodesu.mod.core.evolution;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kumodesu")
public class SpiderCapability {
    private static final Map<Player, PlayerSpiderData> DATA = new WeakHashMap<>();
    private static final Map<Player, int[]> SENT = new WeakHashMap<>();

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        attach(event.getEntity());
    }

    /** Attaches fresh data to a player that has none, e.g. the client's own player. */
    public static synchronized PlayerSpiderData attach(Player player) {
        return DATA.computeIfAbsent(player, PlayerSpiderData::new);
    }

    public static synchronized PlayerSpiderData get(Player player) { return DATA.get(player); }

    public static LazyOptional<PlayerSpiderData> getSpiderData(Player player) {
        PlayerSpiderData data = get(player);
        return data == null ? LazyOptional.empty() : LazyOptional.of(() -> data);
    }

    public static synchronized void markDirty(ServerPlayer player) { SENT.computeIfAbsent(player, p -> new int[2])[0]++; }
    public static synchronized void sync(ServerPlayer player) { SENT.computeIfAbsent(player, p -> new int[2])[1]++; }
    /** How often the player's data was marked dirty and synced. */
    public static synchronized int dirtyCount(Player player) { return SENT.getOrDefault(player, new int[2])[0]; }
    public static synchronized int syncCount(Player player) { return SENT.getOrDefault(player, new int[2])[1]; }
}
