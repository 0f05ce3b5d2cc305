// Stand-in for the KumoDesu host mod's skill capability: each player's ten loadouts, attached when
// the player joins; marking dirty and syncing to the client are recorded, not sent.
package com.kumodesu.mod.core.skill;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.IntStream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kumodesu")
public class SkillCapability {
    private static final Map<Player, PlayerSkillData> DATA = new WeakHashMap<>();
    private static final Map<Player, int[]> SENT = new WeakHashMap<>();

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        attach(event.getEntity());
    }

    public static synchronized void attach(Player player) { DATA.putIfAbsent(player, new PlayerSkillData()); }

    public static synchronized LazyOptional<PlayerSkillData> get(ServerPlayer player) {
        PlayerSkillData data = DATA.get(player);
        return data == null ? LazyOptional.empty() : LazyOptional.of(() -> data);
    }

    public static synchronized void markDirty(ServerPlayer player) { SENT.computeIfAbsent(player, p -> new int[2])[0]++; }
    public static synchronized void sync(ServerPlayer player) { SENT.computeIfAbsent(player, p -> new int[2])[1]++; }
    /** How often the player's skill data was marked dirty and synced. */
    public static synchronized int dirtyCount(Player player) { return SENT.getOrDefault(player, new int[2])[0]; }
    public static synchronized int syncCount(Player player) { return SENT.getOrDefault(player, new int[2])[1]; }

    public static class PlayerSkillData {
        private final SkillSet[] sets = IntStream.range(0, 10).mapToObj(i -> new SkillSet()).toArray(SkillSet[]::new);

        public SkillSet getSkillSet(int index) { return sets[index]; }
    }
}
