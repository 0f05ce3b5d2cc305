// Stand-in for the KumoDesu host mod's Evolution: one evolution form (built-in enum constant or add-on definition).
package com.kumodesu.mod.core.evolution;

import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import java.util.List;
import java.util.Set;

public interface Evolution {
    String getId();
    String getRaceId();
    String getName();
    SpiderEvolution.MonsterRank getRank();
    int getMaxLevel();
    int getSkillPointsPerLevel();
    int getEvolutionBonusPoints();
    boolean canFly();
    boolean isClass();
    Set<Evolution> getPrerequisites();

    static Evolution fromId(String id) {
        return id == null || id.isEmpty() ? null : BuiltInEvolutions.byId(id);
    }

    default List<Evolution> getPossibleEvolutions() { return List.of(); }
    default List<Evolution> getPossibleEvolutions(SpiderEvolver evolver) { return getPossibleEvolutions(); }
    default boolean canHoldItem() { return false; }
    default boolean canWearArmor() { return false; }
    default boolean isLandCreature() { return true; }
    default String getDescription() { return ""; }
    default String getModelPrefix() { return getRaceId(); }

    default boolean isSpiderRace() { return "spider".equals(getRaceId()); }
    default boolean isHumanRace() { return "human".equals(getRaceId()); }
    default boolean isGoblinRace() { return "goblin".equals(getRaceId()); }
    default boolean isFrogRace() { return "frog".equals(getRaceId()); }
    default boolean isEarthDragonRace() { return "earth_dragon".equals(getRaceId()); }
    default boolean isFireDragonRace() { return "fire_dragon".equals(getRaceId()); }
    default boolean isLightDragonRace() { return "light_dragon".equals(getRaceId()); }
    default boolean isWaterDragonRace() { return "water_dragon".equals(getRaceId()); }
    default boolean isBasiliskRace() { return "basilisk".equals(getRaceId()); }
    default boolean isCentipedeRace() { return "centipede".equals(getRaceId()); }
    default boolean isSnailRace() { return "snail".equals(getRaceId()); }
    default boolean isBeeRace() { return "bee".equals(getRaceId()); }
    default boolean isPenguinRace() { return "penguin".equals(getRaceId()); }
    default boolean isMouseRace() { return "mouse".equals(getRaceId()); }
    default boolean isVampireRace() { return "vampire".equals(getRaceId()); }
    default boolean isFishRace() { return "fish".equals(getRaceId()); }
    default boolean isTigerRace() { return "tiger".equals(getRaceId()); }
    default boolean isSnakeRace() { return "snake".equals(getRaceId()); }
}
