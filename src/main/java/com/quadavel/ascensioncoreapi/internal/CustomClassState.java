/*
 * Exposes an applied class id and its stat bonus, set together through one method and read back
 * separately.
 */
package com.quadavel.ascensioncoreapi.internal;

import com.kumodesu.mod.core.evolution.RaceGrowth;

public interface CustomClassState {

    String ascensioncoreapi$getAppliedClassId();

    RaceGrowth.StatDelta ascensioncoreapi$getAppliedClassBonus();

    void ascensioncoreapi$setAppliedClass(String classId, RaceGrowth.StatDelta bonus);
}
