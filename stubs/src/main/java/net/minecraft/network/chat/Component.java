// Stand-in for Minecraft's Component: chat text, literal or translatable with a fallback.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, text, new Object[0]);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_264568_(String key, String fallback) {
        return new MutableComponent(key, fallback, new Object[0]);
    }

    static MutableComponent m_264642_(String key, String fallback, Object... args) {
        return new MutableComponent(key, fallback, args);
    }
}
