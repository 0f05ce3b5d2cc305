// Stand-in for the KumoDesu host mod's stamina: each tick refills one point of stamina, up to the
// player's yellow SP maximum.
package com.kumodesu.mod.core.logic;

import com.kumodesu.mod.core.IFoodData;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

public class StaminaManager {
    private static final Map<Player, IFoodData> FOOD = new WeakHashMap<>();

    public static synchronized IFoodData foodData(Player player) {
        return FOOD.computeIfAbsent(player, ignored -> new Stamina());
    }

    public static void handleTickWithData(Player player, FoodData foodData, IFoodData internal, PlayerSpiderData data) {
        internal.setStamina(Math.min(data.getMaxSPYellow(), internal.getStamina() + 1));
    }

    private static final class Stamina implements IFoodData {
        private int stamina;

        @Override public int getStamina() { return stamina; }
        @Override public void setStamina(int stamina) { this.stamina = stamina; }
    }
}
