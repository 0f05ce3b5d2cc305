// Stand-in for the KumoDesu host mod's DamageElement: the element of damage, bound per skill id.
package com.kumodesu.mod.core.logic;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

public enum DamageElement {
    PHYSICAL, FIRE, WATER, EARTH, WIND, LIGHT, DARK, POISON;

    private static final Map<String, DamageElement> BY_SKILL_ID = new HashMap<>(Map.of(
            "fire_dragon", FIRE, "earth_dragon", EARTH, "light_dragon", LIGHT,
            "dark_magic", DARK, "shadow_magic", DARK, "poison_magic", POISON, "poison_fang", POISON));

    /** The element bound to the skill that dealt the damage, else PHYSICAL. */
    public static DamageElement from(DamageSource source) {
        return source.skillId() == null ? PHYSICAL : BY_SKILL_ID.getOrDefault(source.skillId(), PHYSICAL);
    }
}
