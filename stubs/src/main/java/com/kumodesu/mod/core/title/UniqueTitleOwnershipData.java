// Stand-in for the KumoDesu host mod's per-server record of who holds each unique title.
package com.kumodesu.mod.core.title;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class UniqueTitleOwnershipData {
    private final Map<String, UUID> owners = new HashMap<>();

    public static UniqueTitleOwnershipData get(MinecraftServer server) {
        return server.savedData("kumodesu_unique_titles", UniqueTitleOwnershipData::new);
    }

    public boolean isOwnedByAnother(String title, UUID player) {
        UUID owner = owners.get(title);
        return owner != null && !owner.equals(player);
    }

    public void claim(String title, UUID player) { owners.put(title, player); }
    public void clearTitleOwner(String title) { owners.remove(title); }
    public UUID owner(String title) { return owners.get(title); }
}
