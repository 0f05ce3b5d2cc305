// Stand-in for the KumoDesu host mod's appraisal: a player appraises itself; the entity builders
// describe the player by its race id.
package com.kumodesu.mod.core.skill;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;

import net.minecraft.server.level.ServerPlayer;

public class AppraisalService {
    public static AppraisalResult executeAppraisalLogic(ServerPlayer player, boolean full) {
        PlayerSpiderData data = SpiderCapability.get(player);
        return data == null ? null : generateEntityAppraisal(data, full);
    }

    public static AppraisalResult executeUnblockableAppraisal(ServerPlayer player) {
        PlayerSpiderData data = SpiderCapability.get(player);
        return data == null ? null : generateUnblockableEntityAppraisal(data);
    }

    static AppraisalResult generateEntityAppraisal(PlayerSpiderData data, boolean full) {
        String race = switch (data.getRaceId()) {
            case "spider" -> "Taratect";
            case "human" -> "Human";
            default -> "Unknown monster";
        };
        return new AppraisalResult(full ? race + " LV" + data.getLevel() : race);
    }

    static AppraisalResult generateUnblockableEntityAppraisal(PlayerSpiderData data) {
        return new AppraisalResult("spider".equals(data.getRaceId()) ? "Taratect (unblockable)" : "Unknown (unblockable)");
    }
}
