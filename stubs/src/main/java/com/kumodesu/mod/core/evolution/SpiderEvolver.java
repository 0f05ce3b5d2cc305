// Stand-in for the KumoDesu host mod's SpiderEvolver: anything that holds an evolution and a level.
package com.kumodesu.mod.core.evolution;

public interface SpiderEvolver {
    Evolution getCurrentEvolution();
    int getLevel();
}
