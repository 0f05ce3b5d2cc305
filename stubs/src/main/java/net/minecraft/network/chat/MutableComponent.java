// Stand-in for Minecraft's MutableComponent. No language file is loaded, so a translatable text
// shows its fallback with the arguments filled in.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args.clone();
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String translationKey() { return key; }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(key, text, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // A malformed fallback pattern makes String.format throw here; Minecraft instead shows the
        // pattern unformatted.
        StringBuilder out = new StringBuilder(key == null ? text : String.format(text, shown));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
