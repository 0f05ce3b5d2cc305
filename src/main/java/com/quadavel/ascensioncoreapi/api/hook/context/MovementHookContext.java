/*
 * Holds the player, their data and the stage for one dispatch; the suppression flag starts false
 * and, once set by any listener, stays set for every later listener and for the caller.
 */
package com.quadavel.ascensioncoreapi.api.hook.context;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import net.minecraft.world.entity.player.Player;

/**
 * Player movement hook context.  Listeners may call
 * {@link #suppressKumodesuMovement()} to flag Kumodesu's own movement handling
 * as suppressed.
 */
public final class MovementHookContext {
    public enum Stage { BEFORE, AFTER }

    private final Player player;
    private final PlayerSpiderData data;
    private final Stage stage;
    /**
     * No method clears it, so a listener cannot undo an earlier listener's suppression.
     */
    private boolean suppressKumodesuMovement;

    public MovementHookContext(Player player, PlayerSpiderData data, Stage stage) {
        this.player = player;
        this.data = data;
        this.stage = stage;
    }

    public Player player() {
        return player;
    }

    public PlayerSpiderData data() {
        return data;
    }

    public Stage stage() {
        return stage;
    }

    public boolean suppressesKumodesuMovement() {
        return suppressKumodesuMovement;
    }

    public void suppressKumodesuMovement() {
        suppressKumodesuMovement = true;
    }
}
