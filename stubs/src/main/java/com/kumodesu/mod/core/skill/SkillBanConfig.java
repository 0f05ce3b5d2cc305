// Stand-in for the KumoDesu host mod's skill config: the server's banned skills and the configured
// reincarnation skill pool.
package com.kumodesu.mod.core.skill;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SkillBanConfig {
    private static final Set<String> BANNED = new LinkedHashSet<>();
    private static final List<String> REINCARNATION = List.of("appraisal", "detection");

    public static boolean isSkillBanned(String id) { return BANNED.contains(id); }
    public static void banSkill(String id) { BANNED.add(id); }
    public static void unbanSkill(String id) { BANNED.remove(id); }
    public static Collection<String> getBannedSkills() { return Collections.unmodifiableSet(BANNED); }
    public static List<String> getReincarnationSkills() { return new ArrayList<>(REINCARNATION); }
}
