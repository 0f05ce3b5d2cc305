// Stand-in for the KumoDesu host mod's TitleDefinition: a title and whether one player at most may hold it.
package com.kumodesu.mod.core.title;

public class TitleDefinition {
    private final String name;
    private final boolean unique;

    public TitleDefinition(String name, boolean unique) {
        this.name = name;
        this.unique = unique;
    }

    public String getName() { return name; }
    public boolean isUnique() { return unique; }
}
