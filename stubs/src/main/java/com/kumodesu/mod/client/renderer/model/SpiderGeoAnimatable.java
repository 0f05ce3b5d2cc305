// Stand-in for the KumoDesu host mod's SpiderGeoAnimatable: the GeckoLib animatable that draws a player as its race.
package com.kumodesu.mod.client.renderer.model;

import com.kumodesu.mod.core.evolution.Evolution;

import net.minecraft.world.entity.player.Player;

public class SpiderGeoAnimatable {
    private final Player player;
    private Evolution evolution;
    private boolean humanFormOverride;

    public SpiderGeoAnimatable(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
    public Evolution getEvolution() { return evolution; }
    public void setEvolution(Evolution evolution) { this.evolution = evolution; }
    public boolean isHumanFormOverride() { return humanFormOverride; }
    public void setHumanFormOverride(boolean humanFormOverride) { this.humanFormOverride = humanFormOverride; }
}
