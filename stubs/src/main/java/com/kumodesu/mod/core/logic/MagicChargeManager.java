// Stand-in for the KumoDesu host mod's MagicChargeManager: one hold-to-charge magic session per player.
package com.kumodesu.mod.core.logic;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

public final class MagicChargeManager {
    public static class ChargeSession {
        public final String skillId;
        public final int modeIndex;
        public final float baseDamage;
        public final int baseMpCost;
        public int mpAdded;
        public final int maxMpAllowed;
        public final boolean hasHeightOfOccultism;

        public ChargeSession(String skillId, int modeIndex, float baseDamage, int baseMpCost, int maxMpAllowed,
                boolean hasHeightOfOccultism) {
            this.skillId = skillId;
            this.modeIndex = modeIndex;
            this.baseDamage = baseDamage;
            this.baseMpCost = baseMpCost;
            this.maxMpAllowed = maxMpAllowed;
            this.hasHeightOfOccultism = hasHeightOfOccultism;
        }
    }

    private static final Map<UUID, ChargeSession> SESSIONS = new ConcurrentHashMap<>();

    private MagicChargeManager() {}

    /** Starts a session; null when the player already has one. */
    public static ChargeSession startCharge(Player player, String skillId, int modeIndex, float baseDamage, int baseMpCost,
            int maxMpAllowed, boolean hasHeightOfOccultism) {
        ChargeSession session = new ChargeSession(skillId, modeIndex, baseDamage, baseMpCost, maxMpAllowed, hasHeightOfOccultism);
        return SESSIONS.putIfAbsent(player.m_20148_(), session) == null ? session : null;
    }

    /** Adds up to the session's remaining cap; returns what was added (0 without a session). */
    public static int addMp(Player player, int amount) {
        ChargeSession session = SESSIONS.get(player.m_20148_());
        if (session == null) return 0;
        synchronized (session) {
            int added = Math.max(0, Math.min(amount, session.maxMpAllowed - session.mpAdded));
            session.mpAdded += added;
            return added;
        }
    }

    // Rule: r = addedMp / baseMpCost extra casts' worth; noFallOff gives base * (1 + r), otherwise the
    // growth falls off as base * (1 + ln(1 + r)), which is less for every r > 0.
    public static float calculateChargeDamage(float baseDamage, int baseMpCost, int addedMp, boolean noFallOff) {
        double r = Math.max(0, addedMp) / (double) Math.max(1, baseMpCost);
        return (float) (baseDamage * (1.0 + (noFallOff ? r : Math.log1p(r))));
    }

    /** Ends the session and returns its damage (0 without a session). */
    public static float finalizeCharge(Player player) {
        ChargeSession s = SESSIONS.remove(player.m_20148_());
        return s == null ? 0.0F : calculateChargeDamage(s.baseDamage, s.baseMpCost, s.mpAdded, s.hasHeightOfOccultism);
    }

    public static void cancelCharge(Player player) {
        SESSIONS.remove(player.m_20148_());
    }

    public static ChargeSession getSession(Player player) {
        return SESSIONS.get(player.m_20148_());
    }
}
