// Stand-in for the Minecraft client. It joins the integrated server as the local player, as in single
// player, and keeps the connection, window and render buffers, the open screen, and draws HUD frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    private ClientPacketListener connection;
    private final Window window = new Window(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    public ClientPacketListener m_91403_() { return connection; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }

    /** Connects to the server first, as the real client does, then the server places the player. */
    public ServerPlayer joinServer(MinecraftServer server) {
        Connection link = new Connection();
        connection = new ClientPacketListener(link);
        f_91074_ = new LocalPlayer(new Level(null, Level.f_46428_, true, new GameRules()));
        return server.placeNewPlayer(link);
    }

    /** As Forge's setScreen: a new screen passes through ScreenEvent.Opening, which may swap it or cancel the change. */
    public void setScreen(Screen newScreen) {
        if (newScreen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(newScreen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            newScreen = event.getNewScreen();
        }
        screen = newScreen;
    }

    public Screen screen() { return screen; }

    /** One HUD frame, as ForgeGui draws it: per vanilla overlay in order, Pre, the overlay (recorded as its id), Post;
     *  a canceled Pre skips the overlay and its Post. Returns the frame's graphics. */
    public GuiGraphics renderHud(float partialTick) {
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, partialTick, overlay.type()))) continue;
            graphics.draw(overlay.id().toString());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, partialTick, overlay.type()));
        }
        return graphics;
    }
}
