/*
 * Declares the six hook keys that dispatchers and listeners share, each pairing a path in the
 * ascensioncoreapi namespace with the context class its listeners receive.
 */
package com.quadavel.ascensioncoreapi.api.hook;

import com.quadavel.ascensioncoreapi.api.hook.context.AppraisalHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.CannibalismHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.DamageHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.MovementHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.SkillExecutionHookContext;
import com.quadavel.ascensioncoreapi.api.hook.context.StaminaHookContext;

public final class KumodesuHookPoints {
    /**
     * Listeners registered here receive a DamageHookContext; dispatch rejects any other context
     * type.
     */
    public static final HookKey<DamageHookContext> DAMAGE =
        key("damage", DamageHookContext.class);
    public static final HookKey<AppraisalHookContext> APPRAISAL =
        key("appraisal", AppraisalHookContext.class);
    public static final HookKey<CannibalismHookContext> CANNIBALISM =
        key("cannibalism", CannibalismHookContext.class);
    public static final HookKey<StaminaHookContext> STAMINA =
        key("stamina", StaminaHookContext.class);
    public static final HookKey<MovementHookContext> MOVEMENT =
        key("movement", MovementHookContext.class);
    public static final HookKey<SkillExecutionHookContext> SKILL_EXECUTION =
        key("skill_execution", SkillExecutionHookContext.class);

    private KumodesuHookPoints() {
    }

    /**
     * Every key here shares one namespace, so only the path and class differ; the same path with
     * another class would be a different key.
     */
    private static <C> HookKey<C> key(String path, Class<C> type) {
        return HookKey.create("ascensioncoreapi", path, type);
    }
}
