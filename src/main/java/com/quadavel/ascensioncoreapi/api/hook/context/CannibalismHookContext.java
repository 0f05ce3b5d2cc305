/*
 * Carries one consumed item through a hook dispatch, with a qualifying flag that listeners may
 * flip either way.
 */
package com.quadavel.ascensioncoreapi.api.hook.context;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class CannibalismHookContext {
    private final ServerPlayer player;
    private final PlayerSpiderData data;
    private final ItemStack consumed;
    /**
     * Starts at the caller's value; with no handled flag, the last listener to call setQualifying
     * decides, since listeners run in priority order.
     */
    private boolean qualifying;

    public CannibalismHookContext(
        ServerPlayer player,
        PlayerSpiderData data,
        ItemStack consumed,
        boolean qualifying
    ) {
        this.player = player;
        this.data = data;
        this.consumed = consumed;
        this.qualifying = qualifying;
    }

    public ServerPlayer player() {
        return player;
    }

    public PlayerSpiderData data() {
        return data;
    }

    public ItemStack consumed() {
        return consumed;
    }

    public boolean isQualifying() {
        return qualifying;
    }

    /**
     * If no listener calls this, the caller's value stands.
     */
    public void setQualifying(boolean qualifying) {
        this.qualifying = qualifying;
    }
}
