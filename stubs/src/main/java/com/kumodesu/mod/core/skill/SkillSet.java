// Stand-in for the KumoDesu host mod's SkillSet: a loadout of five slots.
package com.kumodesu.mod.core.skill;

import java.util.stream.IntStream;

public class SkillSet {
    private final SkillSlot[] slots = IntStream.range(0, 5).mapToObj(i -> new SkillSlot()).toArray(SkillSlot[]::new);

    public SkillSlot getSlot(int index) { return slots[index]; }
}
