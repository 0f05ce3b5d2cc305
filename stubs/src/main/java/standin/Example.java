// The start: plays the game's part for one short session. It loads the host-mod stand-in and the
// mods on the class path through the stand-in loader (run it under the Mixin agent), runs both
// setups, lets one player join the integrated server from the client, and ticks once.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        new StandInLoader().load().setup();
        ModList.get().mods().forEach(mod -> System.out.println("Loaded " + mod.getModId() + " " + mod.getModInfo().getVersion()));
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = Minecraft.m_91087_().joinServer(server);
        server.tick();
        System.out.println("Player " + player.m_20148_() + " joined; still connected after the registry check: "
                + player.connection().m_129536_());
    }
}
