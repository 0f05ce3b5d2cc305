// Stand-in for the KumoDesu host mod's TitleRegistry: titles by name, starting with the built-ins.
package com.kumodesu.mod.core.title;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TitleRegistry {
    private static final Map<String, TitleDefinition> TITLES = new LinkedHashMap<>();

    static {
        List.of(new TitleDefinition("Kin Eater", false), new TitleDefinition("Monster Slayer", false),
                new TitleDefinition("Ruler of Pride", true)).forEach(TitleRegistry::register);
    }

    /** Adds the title, or replaces the one of the same name. */
    public static void register(TitleDefinition title) { TITLES.put(title.getName(), title); }
    public static Optional<TitleDefinition> get(String name) { return Optional.ofNullable(TITLES.get(name)); }
    public static Collection<TitleDefinition> getAll() { return List.copyOf(TITLES.values()); }
}
