// Stand-in for the KumoDesu host mod's player event handler: counts a player eating meat of its own
// race (item id "kumodesu:<race id>_meat"), and does the per-tick movement and stamina work.
package com.kumodesu.mod.core;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.logic.StaminaManager;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kumodesu")
public class PlayerEventHandler {
    @SubscribeEvent
    public static void onLivingUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player) || event.getItem().m_41619_()) return;
        PlayerSpiderData data = SpiderCapability.get(player);
        if (data != null && event.getItem().m_41720_().id().equals("kumodesu:" + data.getRaceId() + "_meat")) {
            data.incrementBloodRelativeMeatConsumedCount();
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        PlayerSpiderData data = SpiderCapability.get(event.player);
        if (data == null) return;
        // Spiders cling to walls.
        data.setWallClinging(data.isSpiderRace());
        StaminaManager.handleTickWithData(event.player, event.player.m_36324_(), StaminaManager.foodData(event.player), data);
    }
}
