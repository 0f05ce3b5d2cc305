/*
 * Gives this mod access to the skill manager's registry map and to its unique and ruler skill name
 * sets. Mixin replaces these static accessor bodies when it applies the interface, so the
 * AssertionError is reached only if that did not happen.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;

import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = SkillManager.class, remap = false)
public interface SkillManagerAccessor {

    @Accessor(value = "REGISTRY", remap = false)
    static Map<String, Skill> ascensioncoreapi$getSkillRegistry() {
        throw new AssertionError();
    }

    @Accessor(value = "UNIQUE_SKILLS", remap = false)
    static Set<String> ascensioncoreapi$getUniqueSkills() {
        throw new AssertionError();
    }

    @Accessor(value = "RULER_SKILLS", remap = false)
    static Set<String> ascensioncoreapi$getRulerSkills() {
        throw new AssertionError();
    }
}
