/*
 * Lets registered EvolutionOverride objects reshape the answers that each listed built-in
 * evolution class gives, without editing those classes. Every getter is hooked at RETURN: the
 * original value is computed first, then handed to the matching override method, whose result
 * replaces it. With no override, the original value stands. Prerequisites and possible evolutions
 * work differently, because they always go through AscensionEvolutions whether or not an override
 * exists. The override is looked up afresh on every call, with no caching in this class.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.SpiderEvolver;
import com.kumodesu.mod.core.evolution.basilisk.BasiliskEvolution;
import com.kumodesu.mod.core.evolution.bee.BeeEvolution;
import com.kumodesu.mod.core.evolution.bug.BugEvolution;
import com.kumodesu.mod.core.evolution.centipede.CentipedeEvolution;
import com.kumodesu.mod.core.evolution.dinosaurs.RandanelEvolution;
import com.kumodesu.mod.core.evolution.earthdragon.EarthDragonEvolution;
import com.kumodesu.mod.core.evolution.firedragon.FireDragonEvolution;
import com.kumodesu.mod.core.evolution.fish.FishEvolution;
import com.kumodesu.mod.core.evolution.frog.FrogEvolution;
import com.kumodesu.mod.core.evolution.goblin.GoblinEvolution;
import com.kumodesu.mod.core.evolution.human.HumanEvolution;
import com.kumodesu.mod.core.evolution.lightdragon.LightDragonEvolution;
import com.kumodesu.mod.core.evolution.monkey.MonkeyEvolution;
import com.kumodesu.mod.core.evolution.mouse.MouseEvolution;
import com.kumodesu.mod.core.evolution.penguin.PenguinEvolution;
import com.kumodesu.mod.core.evolution.snail.SnailEvolution;
import com.kumodesu.mod.core.evolution.snakes.SnakeEvolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.evolution.tiger.TigerEvolution;
import com.kumodesu.mod.core.evolution.waterdragon.WaterDragonEvolution;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;

import java.util.List;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The same injectors are applied to each listed class; an evolution class not in this list gets
 * none of these hooks.
 */
@Mixin(value = {
        BeeEvolution.class,
        BasiliskEvolution.class,
        BugEvolution.class,
        CentipedeEvolution.class,
        RandanelEvolution.class,
        EarthDragonEvolution.class,
        FireDragonEvolution.class,
        FishEvolution.class,
        FrogEvolution.class,
        GoblinEvolution.class,
        HumanEvolution.class,
        LightDragonEvolution.class,
        MonkeyEvolution.class,
        MouseEvolution.class,
        PenguinEvolution.class,
        SnailEvolution.class,
        SnakeEvolution.class,
        SpiderEvolution.class,
        TigerEvolution.class,
        WaterDragonEvolution.class
}, remap = false)
public abstract class BuiltInEvolutionMixin {
    // Casting through Object is needed because the mixin class has no type relation to Evolution
    // at compile time; at run time this is the target evolution instance.
    @Unique
    private Evolution ascensioncoreapi$self() {
        return (Evolution) (Object) this;
    }

    @Unique
    private EvolutionOverride ascensioncoreapi$override() {
        // Null stands for no override, which each getter injector below checks before touching the
        // return value.
        return AscensionEvolutions.override(ascensioncoreapi$self()).orElse(null);
    }

    // The override receives the original name, so it can keep, change or replace it rather than
    // only supply a fixed value.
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
        // Rank uses the MonsterRank type nested in SpiderEvolution for every listed class.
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

    // require = 0 lets this injector find no canHoldItem in a target class without failing the
    // mixin, since a listed class need not declare it itself; such a class falls back to the
    // interface default that EvolutionMixin overwrites.
    @Inject(method = "canHoldItem", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$canHoldItem(CallbackInfoReturnable<Boolean> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.canHoldItem(cir.getReturnValue()));
    }

    @Inject(method = "canWearArmor", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$canWearArmor(CallbackInfoReturnable<Boolean> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.canWearArmor(cir.getReturnValue()));
    }

    // The override sees the class's own land flag here, unlike the interface default in
    // EvolutionMixin, which hands it true as the base.
    @Inject(method = "isLandCreature", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$isLandCreature(CallbackInfoReturnable<Boolean> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.landCreature(cir.getReturnValue()));
    }

    @Inject(method = "getDescription", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$description(CallbackInfoReturnable<String> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.description(cir.getReturnValue()));
    }

    // This is optional per class as well; a class without its own getModelPrefix gets the override
    // through the interface default instead.
    @Inject(method = "getModelPrefix", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$modelPrefix(CallbackInfoReturnable<String> cir) {
        EvolutionOverride override = ascensioncoreapi$override();
        if (override != null) cir.setReturnValue(override.modelPrefix(cir.getReturnValue()));
    }

    @Inject(method = "getPrerequisites", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascensioncoreapi$prerequisites(CallbackInfoReturnable<Set<Evolution>> cir) {
        // Unlike the getters above, this always replaces the result with what
        // applyPrerequisiteOverride returns, even when no override exists for this evolution.
        cir.setReturnValue(AscensionEvolutions.applyPrerequisiteOverride(ascensioncoreapi$self(), cir.getReturnValue()));
    }

    @Inject(method = "getPossibleEvolutions()Ljava/util/List;", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$possible(CallbackInfoReturnable<List<Evolution>> cir) {
        // The no-argument form passes null as the evolver, so the override logic gets no
        // SpiderEvolver for this call.
        cir.setReturnValue(AscensionEvolutions.applyEvolutionOverrides(ascensioncoreapi$self(), cir.getReturnValue(), null));
    }

    @Inject(method = "getPossibleEvolutions(Lcom/kumodesu/mod/core/evolution/SpiderEvolver;)Ljava/util/List;",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void ascensioncoreapi$possibleFor(SpiderEvolver evolver, CallbackInfoReturnable<List<Evolution>> cir) {
        // The evolver given to this overload is forwarded, so the override logic can take the
        // evolving player's state into account.
        cir.setReturnValue(AscensionEvolutions.applyEvolutionOverrides(ascensioncoreapi$self(), cir.getReturnValue(), evolver));
    }
}
