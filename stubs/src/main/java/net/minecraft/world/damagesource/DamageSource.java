// Stand-in for Minecraft's DamageSource; it also carries the id of the skill that dealt the damage
// (null when no skill did), which the host mod's damage elements read.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;
    private final String skillId;

    public DamageSource(Entity attacker, String skillId) {
        this.attacker = attacker;
        this.skillId = skillId;
    }

    public Entity m_7639_() { return attacker; }
    public String skillId() { return skillId; }
}
