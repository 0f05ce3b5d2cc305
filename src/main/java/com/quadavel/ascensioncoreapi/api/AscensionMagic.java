/*
 * Wraps the MagicChargeManager hold-charge lifecycle for one player. startCharge opens a session,
 * addMp feeds mana into it, and finishCharge or cancelCharge ends it. chargeState copies the live
 * session into an immutable ChargeState record, and calculateDamage exposes the damage formula
 * without needing a session. Argument checks happen here; how a session behaves is decided by
 * MagicChargeManager.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.logic.MagicChargeManager;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;

/**
 * Stable wrapper over the KumodesuMobs hold-charge lifecycle.
 */
public final class AscensionMagic {
    private AscensionMagic() {}

    /**
     * Returns true when the manager hands back a session object and false when it returns null.
     */
    public static boolean startCharge(final Player player, final String skillId,
            final int modeIndex, final float baseDamage, final int baseMpCost,
            final int maxMpAllowed, final boolean noFallOff) {
        Objects.requireNonNull(player, "player");
        if (skillId == null || skillId.isBlank()) {
            throw new IllegalArgumentException("skillId must not be blank");
        }
        // Zero is allowed for modeIndex, baseDamage and maxMpAllowed, but baseMpCost must be at
        // least 1.
        if (modeIndex < 0 || baseDamage < 0.0F || baseMpCost <= 0
                || maxMpAllowed < 0) {
            throw new IllegalArgumentException("invalid magic charge parameters");
        }
        return MagicChargeManager.startCharge(player, skillId, modeIndex,
                baseDamage, baseMpCost, maxMpAllowed, noFallOff) != null;
    }

    public static int addMp(final Player player, final int amount) {
        // Zero or negative amounts throw before the manager is called; its int result is returned
        // as is.
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must be positive");
        }
        return MagicChargeManager.addMp(Objects.requireNonNull(player, "player"),
                amount);
    }

    public static float finishCharge(final Player player) {
        return MagicChargeManager.finalizeCharge(
                Objects.requireNonNull(player, "player"));
    }

    public static void cancelCharge(final Player player) {
        MagicChargeManager.cancelCharge(Objects.requireNonNull(player, "player"));
    }

    public static Optional<ChargeState> chargeState(final Player player) {
        final MagicChargeManager.ChargeSession session =
                MagicChargeManager.getSession(Objects.requireNonNull(player,
                        "player"));
        // With no session the result is empty; otherwise the session's mpAdded fills addedMp and
        // its hasHeightOfOccultism fills noFallOff.
        return session == null ? Optional.empty() : Optional.of(new ChargeState(
                session.skillId, session.modeIndex, session.baseDamage,
                session.baseMpCost, session.mpAdded, session.maxMpAllowed,
                session.hasHeightOfOccultism));
    }

    /**
     * Unlike startCharge, no argument is checked; values go straight to the manager's formula.
     */
    public static float calculateDamage(final float baseDamage,
            final int baseMpCost, final int addedMp,
            final boolean noFallOff) {
        return MagicChargeManager.calculateChargeDamage(baseDamage, baseMpCost,
                addedMp, noFallOff);
    }

    /**
     * Holds only a String and primitives copied at call time, so later changes to the session do
     * not show in it.
     */
    public record ChargeState(String skillId, int modeIndex, float baseDamage,
            int baseMpCost, int addedMp, int maxMpAllowed,
            boolean noFallOff) {
    }
}
