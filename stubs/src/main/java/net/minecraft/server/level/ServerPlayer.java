// Stand-in for Minecraft's ServerPlayer: a player on the server, with the messages it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final Connection connection;
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(Level level, Connection connection) {
        super(level);
        this.connection = connection;
    }

    public void m_213846_(Component message) { messages.add(message); }
    public List<Component> messages() { return messages; }
    public Connection connection() { return connection; }
}
