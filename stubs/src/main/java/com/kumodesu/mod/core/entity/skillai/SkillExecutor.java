// Stand-in for the KumoDesu host mod's SkillExecutor: how a mob performs one skill.
package com.kumodesu.mod.core.entity.skillai;

import com.kumodesu.mod.core.entity.GenericKumodesuMob;

@FunctionalInterface
public interface SkillExecutor {
    boolean execute(GenericKumodesuMob mob, String skillId);
}
