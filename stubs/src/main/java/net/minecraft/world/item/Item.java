// Stand-in for Minecraft's Item; it knows its registry id.
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) { this.id = id; }

    public String id() { return id; }
    @Override public String toString() { return id; }
}
