// Stand-in for the KumoDesu host mod's SelectRacePacket: the client's race choice; the server sets up the
// player's race once and moves them to the race's spawn.
package com.kumodesu.mod.network;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.spawn.RaceSpawnConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SelectRacePacket {
    private final String raceId;

    public SelectRacePacket(String raceId) { this.raceId = raceId; }

    public static void encode(SelectRacePacket msg, FriendlyByteBuf buf) { buf.m_130070_(msg.raceId); }

    public static SelectRacePacket decode(FriendlyByteBuf buf) { return new SelectRacePacket(buf.m_130277_()); }

    // javac names the inner data lambda lambda$handle$0(SelectRacePacket, ServerPlayer, PlayerSpiderData).
    public static void handle(SelectRacePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            SpiderCapability.getSpiderData(player).ifPresent(data -> {
                Evolution evolution = Evolution.fromId(msg.raceId);
                if (evolution == null || data.isInitialized()) return;
                data.init(evolution);
                data.setInitialized(true);

                RaceSpawnConfig.SpawnLocation location = RaceSpawnConfig.getSpawnLocation(msg.raceId);
                MinecraftServer server = player.m_20194_();
                Level level = server == null || location == null ? null : server.m_129880_(location.dimension());
                if (level != null) {
                    player.setLevel(level);
                    player.m_6034_(player.m_20185_(), location.y(), player.m_20189_());
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }

    /** Stand-in delivery: the packet crosses the wire (encode, decode) and is handled on the server as sent by sender. */
    public static void receive(SelectRacePacket msg, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        encode(msg, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        handle(decode(buf), () -> context);
    }
}
