/*
 * Carries one appraisal through a hook dispatch: fixed inputs from the caller plus a result that
 * listeners may replace.
 */
package com.quadavel.ascensioncoreapi.api.hook.context;

import com.kumodesu.mod.core.skill.AppraisalResult;

import net.minecraft.server.level.ServerPlayer;

public final class AppraisalHookContext {
    public enum Stage { BEFORE, AFTER }

    private final ServerPlayer player;
    private final boolean selfMode;
    private final boolean unblockable;
    private final Stage stage;
    private AppraisalResult result;
    /**
     * Set only by setResult and never cleared, so it tells the caller whether any listener
     * replaced the result.
     */
    private boolean handled;

    public AppraisalHookContext(
        ServerPlayer player,
        boolean selfMode,
        boolean unblockable,
        Stage stage,
        AppraisalResult result
    ) {
        this.player = player;
        this.selfMode = selfMode;
        this.unblockable = unblockable;
        this.stage = stage;
        // The result given to the constructor does not count as handled.
        this.result = result;
    }

    public ServerPlayer player() {
        return player;
    }

    public boolean selfMode() {
        return selfMode;
    }

    public boolean unblockable() {
        return unblockable;
    }

    public Stage stage() {
        return stage;
    }

    public AppraisalResult result() {
        return result;
    }

    /**
     * Marks handled even when the new result equals the old one or is null.
     */
    public void setResult(AppraisalResult result) {
        this.result = result;
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
