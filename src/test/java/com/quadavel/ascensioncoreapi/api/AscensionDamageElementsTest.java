/*
 * Binds a skill to a damage element before the game starts. It then checks that damage from that
 * skill carries the element and that a binding made after setup is refused.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.kumodesu.mod.core.logic.DamageElement;
import com.kumodesu.mod.core.skill.Skill;
import com.quadavel.ascensioncoreapi.TestGame;

import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AscensionDamageElementsTest {
    @BeforeAll
    static void start() {
        AscensionSkills.register(new Skill("fire_bolt", "Fire Bolt"));
        // The binding names the skill by its display name, while the damage source below uses the
        // id fire_bolt; the test expects both to refer to the same skill.
        AscensionDamageElements.bindSkill("Fire Bolt", DamageElement.WIND);
        TestGame.start();
    }

    @Test
    void damageFromTheBoundSkillHasTheBoundElement() {
        assertEquals(DamageElement.WIND, DamageElement.from(new DamageSource(TestGame.join(), "fire_bolt")));
    }

    @Test
    void bindingThrowsAfterSetup() {
        assertThrows(IllegalStateException.class, () -> AscensionDamageElements.bindSkill("grit", DamageElement.EARTH));
    }
}
