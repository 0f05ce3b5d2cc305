/*
 * Rewrites what VampireEvolution's getters return, after each original getter has run. Each
 * handler looks up an EvolutionOverride for the current instance. When one exists, the handler
 * passes the original return value to the override method of the same name and returns what that
 * method gives back. With no override, the original value passes through unchanged. The
 * prerequisite and possible-evolution getters work differently: their results always go through
 * AscensionEvolutions helpers, whether or not there is an override. Nothing here caches a lookup
 * between calls.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.evolution.vampire.VampireEvolution;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;

import java.util.List;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = VampireEvolution.class, remap = false)
public abstract class VampireEvolutionMixin {
    /**
     * Casting through Object lets this compile, because the mixin class is not a subtype of
     * Evolution at compile time. Once merged into VampireEvolution, the runtime object is the
     * target instance, and the cast fails unless that instance is an Evolution.
     */
    @Unique
    private Evolution ascensioncoreapi$self() {
        return (Evolution) (Object) this;
    }

    /**
     * Turns the Optional from AscensionEvolutions.override into null so each handler below can use
     * a plain null check. A missing override yields null, which leaves the original value in
     * place.
     */
    @Unique
    private EvolutionOverride ascensioncoreapi$override() {
        return AscensionEvolutions.override(ascensioncoreapi$self()).orElse(null);
    }

    /**
     * Runs at every return of getName, and setReturnValue replaces the result the caller sees,
     * which needs cancellable = true. For example, with an override present, the original name
     * goes to override.name and that call's result is what getName returns. The getters below
     * follow the same pattern.
     */
    @Inject(method = "getName", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$name(CallbackInfoReturnable<String> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.name(cir.getReturnValue()));
    }

    @Inject(method = "getRaceId", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$raceId(CallbackInfoReturnable<String> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.raceId(cir.getReturnValue()));
    }

    @Inject(method = "getRank", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$rank(CallbackInfoReturnable<SpiderEvolution.MonsterRank> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.rank(cir.getReturnValue()));
    }

    @Inject(method = "getMaxLevel", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$maxLevel(CallbackInfoReturnable<Integer> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.maxLevel(cir.getReturnValue()));
    }

    @Inject(method = "getSkillPointsPerLevel", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$skillPoints(CallbackInfoReturnable<Integer> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.skillPointsPerLevel(cir.getReturnValue()));
    }

    @Inject(method = "getEvolutionBonusPoints", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$bonusPoints(CallbackInfoReturnable<Integer> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.evolutionBonusPoints(cir.getReturnValue()));
    }

    @Inject(method = "canFly", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$canFly(CallbackInfoReturnable<Boolean> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.canFly(cir.getReturnValue()));
    }

    @Inject(method = "canHoldItem", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$canHoldItem(CallbackInfoReturnable<Boolean> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.canHoldItem(cir.getReturnValue()));
    }

    @Inject(method = "canWearArmor", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$canWearArmor(CallbackInfoReturnable<Boolean> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.canWearArmor(cir.getReturnValue()));
    }

    @Inject(method = "getDescription", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$description(CallbackInfoReturnable<String> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.description(cir.getReturnValue()));
    }

    /**
     * require = 0 lets the mixin apply even if VampireEvolution has no getModelPrefix. In that
     * case this handler is simply not injected and the other handlers still work.
     */
    @Inject(method = "getModelPrefix", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$modelPrefix(CallbackInfoReturnable<String> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.modelPrefix(cir.getReturnValue()));
    }

    /**
     * Unlike the getters above, there is no null check here. The original set always passes
     * through applyPrerequisiteOverride, and its result becomes the return value.
     */
    @Inject(method = "getPrerequisites", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$prerequisites(CallbackInfoReturnable<Set<Evolution>> cir) {
        cir.setReturnValue(AscensionEvolutions.applyPrerequisiteOverride(ascensioncoreapi$self(), cir.getReturnValue()));
    }

    /**
     * The descriptor picks the getPossibleEvolutions overload that takes no arguments and returns
     * a List. The original list and this instance go to applyEvolutionOverrides with null as the
     * third argument, and the result always replaces the return value.
     */
    @Inject(method = "getPossibleEvolutions()Ljava/util/List;", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$possible(CallbackInfoReturnable<List<Evolution>> cir) {
        cir.setReturnValue(AscensionEvolutions.applyEvolutionOverrides(
                ascensioncoreapi$self(),
                cir.getReturnValue(),
                null
        ));
    }
}
