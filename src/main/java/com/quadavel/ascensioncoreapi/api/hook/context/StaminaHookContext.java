/*
 * Carries one stamina update through a hook dispatch, exposing the player, both food data objects
 * and the spider data as given, plus a handled flag.
 */
package com.quadavel.ascensioncoreapi.api.hook.context;

import com.kumodesu.mod.core.IFoodData;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

/**
 * Stamina hook context.  {@link #replaceDefault()} marks the default stamina
 * handling as replaced by the listener.
 */
public final class StaminaHookContext {
    private final Player player;
    /**
     * Both food data references are stored as passed; the context does not copy or check them.
     */
    private final FoodData foodData;
    private final IFoodData internalFoodData;
    private final PlayerSpiderData data;
    /**
     * Starts false and only replaceDefault sets it; nothing clears it, so once any listener calls
     * replaceDefault, later listeners and the caller see true.
     */
    private boolean handled;

    public StaminaHookContext(
        Player player,
        FoodData foodData,
        IFoodData internalFoodData,
        PlayerSpiderData data
    ) {
        this.player = player;
        this.foodData = foodData;
        this.internalFoodData = internalFoodData;
        this.data = data;
    }

    public Player player() {
        return player;
    }

    public FoodData foodData() {
        return foodData;
    }

    public IFoodData internalFoodData() {
        return internalFoodData;
    }

    public PlayerSpiderData data() {
        return data;
    }

    public boolean isHandled() {
        return handled;
    }

    public void replaceDefault() {
        handled = true;
    }
}
