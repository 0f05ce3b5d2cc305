// Stand-in for the KumoDesu host mod's internal food data, which carries the stamina.
package com.kumodesu.mod.core;

public interface IFoodData {
    int getStamina();

    void setStamina(int stamina);
}
