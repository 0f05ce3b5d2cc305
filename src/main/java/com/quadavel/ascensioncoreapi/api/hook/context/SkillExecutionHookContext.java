/*
 * Carries one skill activation through a hook dispatch: the skill, player, instance, mode index
 * and stage are fixed, while the boolean result may be overwritten by listeners.
 */
package com.quadavel.ascensioncoreapi.api.hook.context;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;

import net.minecraft.world.entity.player.Player;

/**
 * Skill execution hook context.  Listeners may override the activation result
 * through {@link #setResult(boolean)}.
 */
public final class SkillExecutionHookContext {
    public enum Stage { BEFORE, AFTER }

    private final Skill skill;
    private final Player player;
    private final SkillInstance instance;
    private final int modeIndex;
    private final Stage stage;
    private boolean result;
    /**
     * Set only by setResult and never cleared; the result given to the constructor does not count
     * as handled.
     */
    private boolean handled;

    public SkillExecutionHookContext(
        Skill skill,
        Player player,
        SkillInstance instance,
        int modeIndex,
        Stage stage,
        boolean result
    ) {
        this.skill = skill;
        this.player = player;
        this.instance = instance;
        // Stored as passed; no range check is made here.
        this.modeIndex = modeIndex;
        this.stage = stage;
        this.result = result;
    }

    public Skill skill() {
        return skill;
    }

    public Player player() {
        return player;
    }

    public SkillInstance instance() {
        return instance;
    }

    public int modeIndex() {
        return modeIndex;
    }

    public Stage stage() {
        return stage;
    }

    public boolean result() {
        return result;
    }

    /**
     * Marks handled even when the value is unchanged, so a listener that sets true over an
     * existing true still counts.
     */
    public void setResult(boolean result) {
        this.result = result;
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
