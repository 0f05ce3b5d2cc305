/*
 * Teaches PlayerSpiderData about evolutions registered in AscensionEvolutions and posts Forge
 * events around its lifecycle. Race-family queries, canEvolveTo and setCurrentEvolution consult
 * overrides and definitions first, and fall back to the original body when neither applies.
 * loadNBT and saveNBT repair custom race and class ids and persist the applied custom class bonus,
 * which CustomClassState exposes. startEvolution carries three injections sharing previousClassId:
 * one posts cancellable Before events, one performs custom class changes itself, and one reports
 * built-in class changes on return. finalizeEvolution captures target and source at its start and
 * reports completion at its end.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.quadavel.ascensioncoreapi.api.event.AscensionEvolutionEvent;
import com.quadavel.ascensioncoreapi.api.event.AscensionPlayerDataEvent;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.RaceFamily;
import com.quadavel.ascensioncoreapi.internal.CustomClassState;
import com.quadavel.ascensioncoreapi.internal.GameplayHookBridge;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayerSpiderData.class, remap = false)
public abstract class PlayerSpiderDataMixin implements CustomClassState {
    /**
     * Target of the running finalizeEvolution, resolved from the target id at its start. A null
     * value makes the RETURN handler do nothing.
     */
    @Unique
    private Evolution ascensioncoreapi$evolutionInProgress;

    /**
     * Evolution held before finalizeEvolution ran; it is reported as the source of the Completed
     * event.
     */
    @Unique
    private Evolution ascensioncoreapi$evolutionSource;

    /**
     * Id of the custom class whose bonus is currently applied. The empty string means none, and
     * the setter maps null to it.
     */
    @Unique
    private String ascensioncoreapi$appliedClassId = "";

    /**
     * Stat bonus granted by that class, or null; it is saved only together with a non-blank
     * applied id.
     */
    @Unique
    private RaceGrowth.StatDelta ascensioncoreapi$appliedClassBonus;

    /**
     * The class name from before a class change starts. Both ClassChanged events report it. Null
     * when the latest startEvolution was not an allowed class change.
     */
    @Unique
    private String ascensioncoreapi$previousClassId;

    /**
     * Resolution order for the spider query: movement suppression from the bridge forces false,
     * then an evolution override decides, then a registered definition. With none of these, the
     * original method computes the result.
     */
    @Inject(method = "isSpiderRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomSpiderFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        if (GameplayHookBridge.suppressesKumodesuMovement(data)) {
            callbackInfo.setReturnValue(false);
            return;
        }
        // Setting a return value on a cancellable callback also cancels it, so the next check is
        // what keeps the definition lookup from replacing an override's answer.
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.SPIDER));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.SPIDER));
    }

    /**
     * Same override-then-definition order as the spider query, minus the suppression check; the
     * answer is true only for the HUMAN family.
     */
    @Inject(method = "isHumanRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomHumanFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.HUMAN));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.HUMAN));
    }

    /**
     * Same resolution as the human query, for the GOBLIN family.
     */
    @Inject(method = "isGoblinRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomGoblinFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.GOBLIN));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.GOBLIN));
    }

    /**
     * Same resolution as the human query, for the VAMPIRE family.
     */
    @Inject(method = "isVampireRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomVampireFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.VAMPIRE));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.VAMPIRE));
    }

    /**
     * Same resolution as the human query, for the MOUSE family.
     */
    @Inject(method = "isMouseRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomMouseFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.MOUSE));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.MOUSE));
    }

    /**
     * Same resolution as the human query, for the FISH family.
     */
    @Inject(method = "isFishRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomFishFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.FISH));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.FISH));
    }

    /**
     * Same resolution as the human query, for the TIGER family.
     */
    @Inject(method = "isTigerRace", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomTigerFamily(CallbackInfoReturnable<Boolean> callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.override(data.getCurrentEvolution()).ifPresent(override -> callbackInfo.setReturnValue(
                override.raceFamily(data.getCurrentEvolution()) == RaceFamily.TIGER));
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                callbackInfo.setReturnValue(definition.raceFamily() == RaceFamily.TIGER));
    }

    /**
     * An explicit override from AscensionEvolutions wins. Otherwise a target with a definition is
     * allowed only when its prerequisite accepts the current evolution and the player can acquire
     * it, with the server-evolver flag passed in. A rejected prerequisite short-circuits, so
     * canAcquire is not called. Targets with neither fall through to the original check.
     */
    @Inject(method = "canEvolveTo", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$canEvolveToCustom(Evolution target,
            CallbackInfoReturnable<Boolean> callbackInfo) {
        AscensionEvolutions.canEvolveOverride((PlayerSpiderData) (Object) this, target)
                .ifPresent(callbackInfo::setReturnValue);
        if (callbackInfo.isCancelled()) return;
        AscensionEvolutions.definition(target).ifPresent(definition -> {
            PlayerSpiderData data = (PlayerSpiderData) (Object) this;
            boolean allowed = definition.acceptsPrerequisite(data.getCurrentEvolution())
                    && definition.canAcquire(data, AscensionEvolutions.isServerEvolver(data));
            callbackInfo.setReturnValue(allowed);
        });
    }

    /**
     * For registered evolutions the fields are written directly and the original setter is
     * cancelled, so its body never runs for them. The race id is taken from the evolution itself,
     * and built-in evolutions pass through untouched.
     */
    @Inject(method = "setCurrentEvolution", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$setCustomEvolution(Evolution evolution, CallbackInfo callbackInfo) {
        if (AscensionEvolutions.definition(evolution).isPresent()) {
            PlayerSpiderDataAccessor accessor = (PlayerSpiderDataAccessor) this;
            accessor.ascensioncoreapi$setCurrentEvolution(evolution);
            accessor.ascensioncoreapi$setRaceId(evolution.getRaceId());
            callbackInfo.cancel();
        }
    }

    /**
     * Runs after the original init. The registry callback fires before the Forge Initialized
     * event, so event listeners see whatever it changed.
     */
    @Inject(method = "init", at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$afterCustomInitialization(
            Evolution initial,
            CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.fireInitialized(data, initial);
        MinecraftForge.EVENT_BUS.post(
                new AscensionPlayerDataEvent.Initialized(data, initial));
    }

    /**
     * After the original load, three repairs run before the Loaded event. The race id is reset
     * from a registered definition, the stored class name is replaced by the id of the class it
     * resolves to, and the applied custom class state is restored.
     */
    @Inject(method = "loadNBT", at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$repairCustomRaceId(
            CompoundTag tag,
            CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        AscensionEvolutions.definition(data.getCurrentEvolution()).ifPresent(definition ->
                ((PlayerSpiderDataAccessor) this).ascensioncoreapi$setRaceId(definition.getRaceId()));
        String storedClass = data.getClassName();
        AscensionEvolutions.resolve(storedClass)
                .filter(Evolution::isClass)
                .ifPresent(resolved ->
                        ((PlayerSpiderDataAccessor) this)
                                .ascensioncoreapi$setClassName(resolved.getId()));
        // Without the applied-class key, the unique fields keep whatever values they already held;
        // nothing resets them here. The nine stat keys fill the StatDelta in the order hp, mp,
        // spY, spR, atk, def, mag, res, spd, the same order saveNBT writes them.
        if (tag.m_128441_("AscensionCoreAppliedClass")) {
            ascensioncoreapi$appliedClassId = tag.m_128461_(
                    "AscensionCoreAppliedClass");
            ascensioncoreapi$appliedClassBonus =
                    new RaceGrowth.StatDelta(
                            tag.m_128451_("AscensionCoreClassHP"),
                            tag.m_128451_("AscensionCoreClassMP"),
                            tag.m_128451_("AscensionCoreClassSPY"),
                            tag.m_128451_("AscensionCoreClassSPR"),
                            tag.m_128451_("AscensionCoreClassATK"),
                            tag.m_128451_("AscensionCoreClassDEF"),
                            tag.m_128451_("AscensionCoreClassMAG"),
                            tag.m_128451_("AscensionCoreClassRES"),
                            tag.m_128451_("AscensionCoreClassSPD"));
        }
        // Posted last so listeners see the repaired ids and the restored class state.
        MinecraftForge.EVENT_BUS.post(
                new AscensionPlayerDataEvent.Loaded(data, tag));
    }

    @Inject(method = "saveNBT", at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$saveCustomClassState(
            CompoundTag tag,
            CallbackInfo callbackInfo) {
        // Both parts must be present: a blank id or a null bonus writes none of the keys. The
        // Saving event is still posted either way.
        if (!ascensioncoreapi$appliedClassId.isBlank()
                && ascensioncoreapi$appliedClassBonus != null) {
            tag.m_128359_(
                    "AscensionCoreAppliedClass",
                    ascensioncoreapi$appliedClassId);
            tag.m_128405_("AscensionCoreClassHP", ascensioncoreapi$appliedClassBonus.hp());
            tag.m_128405_("AscensionCoreClassMP", ascensioncoreapi$appliedClassBonus.mp());
            tag.m_128405_("AscensionCoreClassSPY", ascensioncoreapi$appliedClassBonus.spY());
            tag.m_128405_("AscensionCoreClassSPR", ascensioncoreapi$appliedClassBonus.spR());
            tag.m_128405_("AscensionCoreClassATK", ascensioncoreapi$appliedClassBonus.atk());
            tag.m_128405_("AscensionCoreClassDEF", ascensioncoreapi$appliedClassBonus.def());
            tag.m_128405_("AscensionCoreClassMAG", ascensioncoreapi$appliedClassBonus.mag());
            tag.m_128405_("AscensionCoreClassRES", ascensioncoreapi$appliedClassBonus.res());
            tag.m_128405_("AscensionCoreClassSPD", ascensioncoreapi$appliedClassBonus.spd());
        }
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        MinecraftForge.EVENT_BUS.post(
                new AscensionPlayerDataEvent.Saving(data, tag));
    }

    @Inject(method = "startEvolution", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$beforeEvolution(Evolution target, CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        // Reset first so a value from an earlier call cannot reach a later ClassChanged event. It
        // stays null for null or disallowed targets, which are left to the original method without
        // any event.
        ascensioncoreapi$previousClassId = null;
        if (target == null || !data.canEvolveTo(target)) return;
        boolean canceled;
        if (target.isClass()) {
            // Class targets record the class name held before the change and post
            // BeforeClassChange; every other target posts the plain Before event.
            ascensioncoreapi$previousClassId = data.getClassName();
            canceled = MinecraftForge.EVENT_BUS.post(
                    new AscensionEvolutionEvent.BeforeClassChange(data, data.getCurrentEvolution(),
                            target, ascensioncoreapi$previousClassId));
        } else {
            canceled = MinecraftForge.EVENT_BUS.post(
                    new AscensionEvolutionEvent.Before(data, data.getCurrentEvolution(),
                            target));
        }
        // The Forge bus post returns true when a listener cancels the event, and that cancels
        // startEvolution itself.
        if (canceled) {
            callbackInfo.cancel();
        }
    }

    /**
     * Fires right after the original body stores the target id, so Started is posted only on paths
     * that reach that call. The current evolution at that point is still the one being left.
     */
    @Inject(
            method = "startEvolution",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/kumodesu/mod/core/evolution/PlayerSpiderData;"
                            + "setTargetEvolutionId(Ljava/lang/String;)V",
                    shift = At.Shift.AFTER),
            remap = false)
    private void ascensioncoreapi$afterEvolutionAccepted(Evolution target, CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        MinecraftForge.EVENT_BUS.post(
                new AscensionEvolutionEvent.Started(data, data.getCurrentEvolution(), target));
    }

    /**
     * Handles class targets in two ways. For an allowed built-in class (no definition), any bonus
     * from a previously applied custom class is removed and the original method continues. For a
     * registered class target, this method performs the whole change and cancels the original,
     * even when canEvolveTo refuses, so the original body never processes a custom class.
     */
    @Inject(method = "startEvolution", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$handleCustomClass(Evolution target, CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        if (target != null && target.isClass()
                && AscensionEvolutions.definition(target).isEmpty()) {
            if (data.canEvolveTo(target)) {
                AscensionEvolutions.removeAppliedClassBonus(data);
            }
        }
        if (AscensionEvolutions.definition(target).isEmpty() || !target.isClass()) return;
        if (data.canEvolveTo(target)) {
            // The class name is set before applyClass and both events, so applyClass and every
            // listener see the new class id.
            data.setClassName(target.getId());
            AscensionEvolutions.applyClass(data, target);
            AscensionEvolutions.fireEvolved(data, target);
            MinecraftForge.EVENT_BUS.post(
                    new AscensionEvolutionEvent.ClassChanged(data, data.getCurrentEvolution(),
                            target, ascensioncoreapi$previousClassId));
            // Chat feedback and client sync happen only for server-side players.
            if (data.getPlayer() instanceof ServerPlayer player) {
                player.m_213846_(Component.m_237113_(
                        "Class changed to " + target.getName() + "."));
                SpiderCapability.sync(player);
            }
        }
        callbackInfo.cancel();
    }

    /**
     * Posts ClassChanged for built-in classes only, and only when the change was allowed and the
     * class name now equals the target id. Custom classes post their own event in handleCustomClass.
     */
    @Inject(method = "startEvolution", at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$afterStartEvolution(Evolution target, CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        if (target == null
                || AscensionEvolutions.definition(target).filter(Evolution::isClass).isPresent()) {
            return;
        }
        // previousClassId is non-null only when beforeEvolution allowed a class target. Example:
        // moving from class a to b posts ClassChanged only if getClassName reads b once the
        // original body has returned.
        if (target.isClass() && ascensioncoreapi$previousClassId != null
                && target.getId().equals(data.getClassName())) {
            MinecraftForge.EVENT_BUS.post(
                    new AscensionEvolutionEvent.ClassChanged(data, data.getCurrentEvolution(),
                            target, ascensioncoreapi$previousClassId));
        }
    }

    @Override
    public String ascensioncoreapi$getAppliedClassId() {
        return ascensioncoreapi$appliedClassId;
    }

    @Override
    public RaceGrowth.StatDelta ascensioncoreapi$getAppliedClassBonus() {
        return ascensioncoreapi$appliedClassBonus;
    }

    /**
     * A null id is stored as the empty string, so the blank check in saveNBT and callers of the
     * getter never meet null. The bonus is stored as given, null included.
     */
    @Override
    public void ascensioncoreapi$setAppliedClass(String id, RaceGrowth.StatDelta bonus) {
        ascensioncoreapi$appliedClassId = id == null ? "" : id;
        ascensioncoreapi$appliedClassBonus = bonus;
    }

    /**
     * Captured before the original body runs, so the RETURN handler works from the target and
     * source as they were when finalization began.
     */
    @Inject(method = "finalizeEvolution", at = @At("HEAD"), remap = false)
    private void ascensioncoreapi$captureCustomEvolution(CallbackInfo callbackInfo) {
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        // If fromId yields null for the stored target id, the RETURN handler returns at once.
        ascensioncoreapi$evolutionInProgress = Evolution.fromId(data.getTargetEvolutionId());
        ascensioncoreapi$evolutionSource = data.getCurrentEvolution();
    }

    @Inject(method = "finalizeEvolution", at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$afterCustomEvolution(CallbackInfo callbackInfo) {
        if (ascensioncoreapi$evolutionInProgress == null) return;
        PlayerSpiderData data = (PlayerSpiderData) (Object) this;
        // Identity comparison: completion is reported only when finalization actually switched the
        // current evolution to the captured target. This holds for built-in evolutions too, since
        // no definition check is made here, and the race id is rewritten from the target.
        if (data.getCurrentEvolution() == ascensioncoreapi$evolutionInProgress) {
            ((PlayerSpiderDataAccessor) this)
                    .ascensioncoreapi$setRaceId(ascensioncoreapi$evolutionInProgress.getRaceId());
            AscensionEvolutions.fireEvolved(data, ascensioncoreapi$evolutionInProgress);
            MinecraftForge.EVENT_BUS.post(
                    new AscensionEvolutionEvent.Completed(data, ascensioncoreapi$evolutionSource,
                            ascensioncoreapi$evolutionInProgress));
            // Server players get a refresh call first, then their capability is marked dirty
            // before being synced.
            if (data.getPlayer() instanceof ServerPlayer player) {
                player.m_6210_();
                SpiderCapability.markDirty(player);
                SpiderCapability.sync(player);
            }
        }
        // Cleared so the next finalizeEvolution starts from fresh captures.
        ascensioncoreapi$evolutionInProgress = null;
        ascensioncoreapi$evolutionSource = null;
    }
}
