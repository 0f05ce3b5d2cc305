// Stand-in for Minecraft's Level: one dimension on the server or the client.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public class Level {
    private static final ResourceLocation DIMENSION = new ResourceLocation("minecraft", "dimension");
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "the_end"));

    public final boolean f_46443_;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules;

    public Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide, GameRules gameRules) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.gameRules = gameRules;
    }

    public GameRules m_46469_() { return gameRules; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    /**
     * Returns the constructor's server even for a client-side level, where Minecraft's base Level
     * returns null.
     */
    public MinecraftServer m_7654_() { return server; }
}
