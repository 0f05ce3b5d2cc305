// Stand-in for the KumoDesu host mod's KumodesuMob: a mob that is a form of some evolution.
package com.kumodesu.mod.core.entity;

public interface KumodesuMob {
    String getMobEvolutionId();
}
