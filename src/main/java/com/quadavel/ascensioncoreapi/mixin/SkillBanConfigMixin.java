/*
 * Extends the base mod's reincarnation skill list with the skills registered through the API.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.skill.SkillBanConfig;
import com.quadavel.ascensioncoreapi.api.AscensionSkills;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SkillBanConfig.class, remap = false)
public abstract class SkillBanConfigMixin {

    /**
     * The injection runs at return, so the original list is built first and passed in. The list
     * from the append call replaces it as the value callers receive.
     */
    @Inject(method = "getReincarnationSkills", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ascensioncoreapi$appendRegisteredReincarnationSkills(
            CallbackInfoReturnable<List<String>> cir) {
        cir.setReturnValue(AscensionSkills.appendRegisteredReincarnationSkills(cir.getReturnValue()));
    }
}
