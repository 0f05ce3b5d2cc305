// Stand-in for the KumoDesu host mod's per-server record of who owns each unique skill.
package com.kumodesu.mod.core.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class UniqueSkillOwnershipData {
    private final Map<String, UUID> owners = new HashMap<>();

    public static UniqueSkillOwnershipData get(MinecraftServer server) {
        return server.savedData("kumodesu_unique_skills", UniqueSkillOwnershipData::new);
    }

    public boolean ensureAndCheckOwnedByAnother(MinecraftServer server, String id, UUID player) {
        UUID owner = owners.get(id);
        return owner != null && !owner.equals(player);
    }

    public void claimForPlayer(String id, UUID player) { owners.put(id, player); }
    public void clearSkillOwner(String id) { owners.remove(id); }

    public String getOwnerDescription(String id) {
        UUID owner = owners.get(id);
        return owner == null ? null : "PLAYER " + owner;
    }
}
