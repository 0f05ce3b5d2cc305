/*
 * Wraps skill execution with before and after hooks for the skill execution hook point. The mixin
 * targets the base skill class and each listed subclass, so both injections apply to the execute
 * methods declared there. Each hook returns at once when no listener is registered. The before
 * hook can short-circuit execution with a handled result. The after hook, when listeners exist,
 * replaces the result with whatever the bridge returns.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;
import com.kumodesu.mod.core.skill.impl.magic.BlackMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.DarkMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.EarthMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.HealingMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.PetrifyingDemonEyeSkill;
import com.kumodesu.mod.core.skill.impl.magic.PetrifyingEvilEyeSkill;
import com.kumodesu.mod.core.skill.impl.magic.PoisonMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.RecoveryMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.SeismicMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.ShadowMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.SpatialMagicSkill;
import com.kumodesu.mod.core.skill.impl.magic.TerrainMagicSkill;
import com.kumodesu.mod.core.skill.impl.other.EarthDragonSkill;
import com.kumodesu.mod.core.skill.impl.other.FireDragonSkill;
import com.kumodesu.mod.core.skill.impl.other.GritSkill;
import com.kumodesu.mod.core.skill.impl.other.LightDragonSkill;
import com.kumodesu.mod.core.skill.impl.other.TenacitySkill;
import com.quadavel.ascensioncoreapi.api.hook.AscensionHooks;
import com.quadavel.ascensioncoreapi.api.hook.KumodesuHookPoints;
import com.quadavel.ascensioncoreapi.api.hook.context.SkillExecutionHookContext;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = {
        Skill.class,
        BlackMagicSkill.class,
        DarkMagicSkill.class,
        EarthMagicSkill.class,
        HealingMagicSkill.class,
        PoisonMagicSkill.class,
        PetrifyingDemonEyeSkill.class,
        PetrifyingEvilEyeSkill.class,
        RecoveryMagicSkill.class,
        SeismicMagicSkill.class,
        ShadowMagicSkill.class,
        SpatialMagicSkill.class,
        TerrainMagicSkill.class,
        EarthDragonSkill.class,
        FireDragonSkill.class,
        GritSkill.class,
        LightDragonSkill.class,
        TenacitySkill.class
}, remap = false)
public abstract class SkillExecutionMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$beforeSkillExecution(
            Player player, SkillInstance instance, int modeIndex, CallbackInfoReturnable<Boolean> cir) {
        // With no listeners the method returns immediately and execute proceeds unchanged.
        if (!AscensionHooks.hasListeners(KumodesuHookPoints.SKILL_EXECUTION)) {
            return;
        }
        // The double cast is needed because this mixin class is not a Skill at compile time. At
        // runtime, this is the target skill instance.
        SkillExecutionHookContext context = GameplayHookBridge.beforeSkill(
                (Skill) (Object) this, player, instance, modeIndex);
        // A null or unhandled context lets the original execute run. A handled context cancels it
        // and its result is returned, so the method exits at the head and the RETURN hook below
        // never sees that result.
        if (context != null && context.isHandled()) {
            cir.setReturnValue(context.result());
        }
    }

    // Because the injection is at RETURN, it runs at each return point of the original body, after
    // the skill has produced its result.
    @Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$afterSkillExecution(
            Player player, SkillInstance instance, int modeIndex, CallbackInfoReturnable<Boolean> cir) {
        if (!AscensionHooks.hasListeners(KumodesuHookPoints.SKILL_EXECUTION)) {
            return;
        }
        // The original result is passed to the bridge, and the bridge's return value becomes the
        // result callers get.
        cir.setReturnValue(GameplayHookBridge.afterSkill(
                (Skill) (Object) this, player, instance, modeIndex, cir.getReturnValue()));
    }
}
