// Stand-in for Forge's SimpleChannel. A packet sent to a player is encoded, then decoded and handled
// as that player's client would: both ends live in this JVM, as in single player. Players without a
// connected client receive nothing.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new ConcurrentHashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new ConcurrentHashMap<>();
    private final List<NetworkEvent.Context> handled = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
            Predicate<String> serverAccepted) {
        // One JVM plays both sides with the same channel, so the version handshake always agrees.
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, codec) != null) throw new IllegalArgumentException("Message index " + index + " already used on " + name);
        byType.put(type, codec);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<?> codec = byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(codec.index());
        encode(codec, message, buffer);
        Connection connection = target.player().connection();
        if (connection != null && connection.m_129536_()) {
            handle(byIndex.get(buffer.readInt()), buffer);
        }
    }

    /** The contexts of the packets this channel handled, in order. */
    public List<NetworkEvent.Context> handled() { return handled; }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Codec<M> codec, Object message, FriendlyByteBuf buffer) {
        codec.encoder().accept((M) message, buffer);
    }

    private <M> void handle(Codec<M> codec, FriendlyByteBuf buffer) {
        M message = codec.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
        codec.handler().accept(message, () -> context);
        handled.add(context);
    }

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
}
