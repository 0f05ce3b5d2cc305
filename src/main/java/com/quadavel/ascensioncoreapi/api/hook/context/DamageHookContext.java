/*
 * Carries one incoming hit through a hook dispatch; listeners may lower, raise or cancel its
 * amount while target, attacker, source and element stay fixed.
 */
package com.quadavel.ascensioncoreapi.api.hook.context;

import com.kumodesu.mod.core.logic.DamageElement;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Mutable incoming-damage projection. */
public final class DamageHookContext {
    private final LivingEntity target;
    private final Entity attacker;
    private final DamageSource source;
    private final DamageElement element;
    private float amount;
    private boolean canceled;

    public DamageHookContext(
        LivingEntity target,
        Entity attacker,
        DamageSource source,
        DamageElement element,
        float amount
    ) {
        this.target = target;
        this.attacker = attacker;
        this.source = source;
        this.element = element;
        // Stored as given; only setAmount clamps.
        this.amount = amount;
    }

    public LivingEntity target() {
        return target;
    }

    public Entity attacker() {
        return attacker;
    }

    public DamageSource source() {
        return source;
    }

    public DamageElement element() {
        return element;
    }

    public float amount() {
        return amount;
    }

    public void setAmount(float amount) {
        // Negative values clamp to zero: setAmount(-3) leaves 0, while setAmount(4.5) leaves 4.5.
        this.amount = Math.max(0.0F, amount);
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * One-way: canceled is never cleared, and a later setAmount changes the amount but leaves the
     * hit canceled.
     */
    public void cancel() {
        canceled = true;
        amount = 0.0F;
    }
}
