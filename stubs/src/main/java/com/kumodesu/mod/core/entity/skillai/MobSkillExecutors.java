// Stand-in for the KumoDesu host mod's MobSkillExecutors: skill id -> executor used by mobs.
package com.kumodesu.mod.core.entity.skillai;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MobSkillExecutors {
    private static final Map<String, SkillExecutor> EXECUTORS = new ConcurrentHashMap<>();

    private MobSkillExecutors() {}

    /** A later executor for the same id replaces the earlier one. */
    public static void register(String skillId, SkillExecutor executor) { EXECUTORS.put(skillId, executor); }

    public static SkillExecutor get(String skillId) { return EXECUTORS.get(skillId); }
}
