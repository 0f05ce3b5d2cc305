/*
 * Connects KumodesuHookPoints to AscensionHooks.dispatch. Damage and end-of-tick movement hooks
 * are driven by Forge events. Movement before, stamina, appraisal, cannibalism and skill execution
 * are entered through static calls. Per-thread state links the calls that belong together.
 * beginMovement stores the movement decision that suppressesKumodesuMovement reads, and
 * endMovement clears it. countsAsCannibalism reads the item last stored by captureConsumedItem
 * until clearConsumedItem removes it. beforeSkill and afterSkill share a depth counter, so hooks
 * fire only for the outermost skill execution.
 */
package com.quadavel.ascensioncoreapi.internal;

import com.kumodesu.mod.core.IFoodData;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.logic.DamageElement;
import com.kumodesu.mod.core.skill.AppraisalResult;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillInstance;
import com.quadavel.ascensioncoreapi.api.hook.AscensionHooks;
import com.quadavel.ascensioncoreapi.api.hook.KumodesuHookPoints;
import com.quadavel.ascensioncoreapi.api.hook.context.AppraisalHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.CannibalismHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.DamageHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.MovementHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.SkillExecutionHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.StaminaHookContext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ascensioncoreapi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GameplayHookBridge {

    /**
     * Removing the value restores the initial false, so no explicit reset to false is needed.
     */
    private static final ThreadLocal<Boolean> DAMAGE_DISPATCH = ThreadLocal.withInitial(() -> false);
    private static final ThreadLocal<MovementState> MOVEMENT = new ThreadLocal<>();
    private static final ThreadLocal<SkillState> SKILL = new ThreadLocal<>();
    private static final ThreadLocal<ItemStack> CONSUMED_ITEM = new ThreadLocal<>();

    private GameplayHookBridge() {
    }

    /**
     * receiveCanceled means events already canceled by others are still dispatched, and a listener
     * may change their amount. Dispatch is skipped entirely when DAMAGE has no listeners.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Guards against re-entrant dispatch when a listener causes further damage.
        if (Boolean.TRUE.equals(DAMAGE_DISPATCH.get()) || !AscensionHooks.hasListeners(KumodesuHookPoints.DAMAGE)) {
            return;
        }
        DAMAGE_DISPATCH.set(true);
        try {
            DamageHookContext context = new DamageHookContext(
                    event.getEntity(),
                    event.getSource().m_7639_(),
                    event.getSource(),
                    DamageElement.from(event.getSource()),
                    event.getAmount()
            );
            AscensionHooks.dispatch(KumodesuHookPoints.DAMAGE, context);
            // A canceled context cancels the event and leaves its amount unchanged. Otherwise the
            // context's amount, which may have been changed by listeners, replaces the event's
            // amount.
            if (context.isCanceled()) {
                event.setCanceled(true);
            } else {
                event.setAmount(context.amount());
            }
        } finally {
            DAMAGE_DISPATCH.remove();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase dispatches the AFTER stage, and players without spider capability
        // data are skipped.
        if (event.phase != TickEvent.Phase.END || !AscensionHooks.hasListeners(KumodesuHookPoints.MOVEMENT)) {
            return;
        }
        PlayerSpiderData data = SpiderCapability.get(event.player);
        if (data != null) {
            AscensionHooks.dispatch(KumodesuHookPoints.MOVEMENT, new MovementHookContext(
                    event.player,
                    data,
                    MovementHookContext.Stage.AFTER
            ));
        }
    }

    /**
     * With no MOVEMENT listeners nothing is stored, so suppressesKumodesuMovement returns false
     * for this player.
     */
    public static void beginMovement(Player player, PlayerSpiderData data) {
        if (!AscensionHooks.hasListeners(KumodesuHookPoints.MOVEMENT)) {
            return;
        }
        MovementHookContext context = new MovementHookContext(player, data, MovementHookContext.Stage.BEFORE);
        AscensionHooks.dispatch(KumodesuHookPoints.MOVEMENT, context);
        MOVEMENT.set(new MovementState(player, data, context.suppressesKumodesuMovement()));
    }

    public static boolean suppressesKumodesuMovement(PlayerSpiderData data) {
        MovementState state = MOVEMENT.get();
        // Matches by identity of the data object, so a query for other data on the same thread is
        // never suppressed.
        return state != null && state.data() == data && state.suppressed();
    }

    public static void endMovement(Player player) {
        MovementState state = MOVEMENT.get();
        // Clears only when the stored state belongs to this player. A different player's call
        // leaves the state in place.
        if (state != null && state.player() == player) {
            MOVEMENT.remove();
        }
    }

    /**
     * Dispatches even when no listeners exist and returns the context for the caller to read.
     */
    public static StaminaHookContext stamina(Player player, FoodData foodData, IFoodData internal, PlayerSpiderData data) {
        return AscensionHooks.dispatch(
                KumodesuHookPoints.STAMINA,
                new StaminaHookContext(player, foodData, internal, data)
        );
    }

    /**
     * The BEFORE stage has no result yet, so null is passed.
     */
    public static AppraisalHookContext appraisalBefore(ServerPlayer player, boolean selfMode, boolean unblockable) {
        return AscensionHooks.dispatch(
                KumodesuHookPoints.APPRAISAL,
                new AppraisalHookContext(player, selfMode, unblockable, AppraisalHookContext.Stage.BEFORE, null)
        );
    }

    public static AppraisalResult appraisalAfter(
            ServerPlayer player,
            boolean selfMode,
            boolean unblockable,
            AppraisalResult result
    ) {
        AppraisalHookContext context = AscensionHooks.dispatch(
                KumodesuHookPoints.APPRAISAL,
                new AppraisalHookContext(
                        player,
                        selfMode,
                        unblockable,
                        AppraisalHookContext.Stage.AFTER,
                        result
                )
        );
        // An unhandled context returns the original result, even if listeners set a different one.
        return context.isHandled() ? context.result() : result;
    }

    public static void captureConsumedItem(ItemStack stack) {
        // A null stack is replaced by ItemStack.f_41583_ so the stored value is never null.
        CONSUMED_ITEM.set(stack == null ? ItemStack.f_41583_ : stack.m_41777_());
    }

    public static void clearConsumedItem() {
        CONSUMED_ITEM.remove();
    }

    public static boolean countsAsCannibalism(PlayerSpiderData data) {
        // Non-server players count as cannibalism without any dispatch.
        if (!(data.getPlayer() instanceof ServerPlayer player)) {
            return true;
        }
        ItemStack stack = CONSUMED_ITEM.get();
        // Starts as qualifying (true), so listeners can only veto it. If nothing was captured,
        // ItemStack.f_41583_ stands in.
        CannibalismHookContext context = new CannibalismHookContext(
                player,
                data,
                stack == null ? ItemStack.f_41583_ : stack,
                true
        );
        AscensionHooks.dispatch(KumodesuHookPoints.CANNIBALISM, context);
        return context.isQualifying();
    }

    public static SkillExecutionHookContext beforeSkill(Skill skill, Player player, SkillInstance instance, int modeIndex) {
        SkillState state = SKILL.get();
        // Nested skill executions only track depth; hooks fire for the outermost one.
        if (state != null) {
            // Example: outer before sets depth 1, nested before raises it to 2 and returns null,
            // nested after lowers it to 1 and returns early, and outer after reaches 0 and
            // dispatches AFTER.
            ++state.depth;
            return null;
        }
        SKILL.set(new SkillState(skill));
        SkillExecutionHookContext context;
        try {
            context = AscensionHooks.dispatch(
                    KumodesuHookPoints.SKILL_EXECUTION,
                    new SkillExecutionHookContext(
                            skill,
                            player,
                            instance,
                            modeIndex,
                            SkillExecutionHookContext.Stage.BEFORE,
                            false
                    )
            );
        } catch (Throwable failure) {
            // No afterSkill follows a failed BEFORE, so clear the state here, or every later
            // execution on this thread would count as nested.
            SKILL.remove();
            throw failure;
        }
        // A handled BEFORE clears the state, so the matching afterSkill finds null and returns its
        // result without dispatching.
        if (context.isHandled()) {
            SKILL.remove();
        }
        return context;
    }

    public static boolean afterSkill(
            Skill skill,
            Player player,
            SkillInstance instance,
            int modeIndex,
            boolean result
    ) {
        SkillState state = SKILL.get();
        if (state == null) {
            return result;
        }
        --state.depth;
        if (state.depth > 0) {
            return result;
        }
        // State is removed before dispatch, so a skill started by an AFTER listener counts as a
        // new outermost execution.
        SKILL.remove();
        SkillExecutionHookContext context = AscensionHooks.dispatch(
                KumodesuHookPoints.SKILL_EXECUTION,
                new SkillExecutionHookContext(
                        skill,
                        player,
                        instance,
                        modeIndex,
                        SkillExecutionHookContext.Stage.AFTER,
                        result
                )
        );
        return context.isHandled() ? context.result() : result;
    }

    private record MovementState(Player player, PlayerSpiderData data, boolean suppressed) {
    }

    private static final class SkillState {

        private final Skill root;
        /**
         * Starts at 1 because creating the state counts the outermost execution itself.
         */
        private int depth = 1;

        private SkillState(Skill root) {
            this.root = root;
        }
    }
}
