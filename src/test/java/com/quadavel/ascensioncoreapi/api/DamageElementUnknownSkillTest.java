/*
 * Damage-element bindings are keyed by normalised skill id, so a second binding for the same skill
 * under another spelling is refused at once. A binding for a skill that no one defines is only
 * caught at setup, which fails and leaves binding still open.
 */
package com.quadavel.ascensioncoreapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.kumodesu.mod.core.logic.DamageElement;
import com.kumodesu.mod.core.skill.Skill;

import org.junit.jupiter.api.Test;

import standin.LoadingFailedException;
import standin.StandInLoader;

class DamageElementUnknownSkillTest {
    @Test
    void aDuplicateAfterNormalisationIsRefusedAndAnUnknownSkillFailsTheInstallLeavingItOpen() {
        AscensionSkills.register(new Skill("fire_bolt", "Fire Bolt"));
        AscensionDamageElements.bindSkill("Fire Bolt", DamageElement.WIND);
        // "fire-bolt" and "Fire Bolt" both normalise to fire_bolt, so this is a duplicate even
        // though it names a different element.
        assertThrows(IllegalArgumentException.class,
                () -> AscensionDamageElements.bindSkill("fire-bolt", DamageElement.WATER));
        AscensionDamageElements.bindSkill("Ghost Bolt", DamageElement.DARK);

        // ghost_bolt is neither queued nor a host skill, so only setup can reject it; the message
        // shows the normalised id.
        LoadingFailedException failure = assertThrows(LoadingFailedException.class,
                () -> new StandInLoader().load().setup());

        assertEquals("Unknown skill in damage-element binding: ghost_bolt", failure.getMessage());
        // Not throwing here shows that the failed install left binding open.
        AscensionDamageElements.bindSkill("Ice Spear", DamageElement.WATER);
    }
}
