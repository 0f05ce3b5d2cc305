// Stand-in for Minecraft's FoodData: the vanilla hunger data a player carries; nothing here reads it.
package net.minecraft.world.food;

public class FoodData {}
