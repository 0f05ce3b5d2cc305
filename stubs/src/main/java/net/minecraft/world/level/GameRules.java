// Stand-in for Minecraft's GameRules: boolean rules registered by id with a default value.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public static Key<BooleanValue> register(String id, boolean defaultValue) {
        return new Key<>(id, defaultValue);
    }

    public BooleanValue m_46170_(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        private Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override public String toString() { return id; }
    }

    public static final class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) { this.value = value; }

        public boolean m_46223_() { return value; }
        /**
         * Unlike Minecraft's set, this takes no server and runs no change callback.
         */
        public void set(boolean value) { this.value = value; }
    }
}
