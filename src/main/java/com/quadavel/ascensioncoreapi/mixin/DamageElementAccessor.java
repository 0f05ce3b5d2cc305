/*
 * Exposes the static BY_SKILL_ID map of DamageElement through an accessor that Mixin generates.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.logic.DamageElement;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = DamageElement.class, remap = false)
public interface DamageElementAccessor {
    @Accessor(value = "BY_SKILL_ID", remap = false)
    static Map<String, DamageElement> ascensioncoreapi$getSkillElements() {
        // Mixin replaces this body, so the throw is reached only if the accessor was not applied.
        throw new AssertionError();
    }
}
