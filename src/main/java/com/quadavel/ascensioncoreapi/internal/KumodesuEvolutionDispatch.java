/*
 * Resolves a built-in evolution id to a Kumodesu Evolution by asking each family's fromId in a
 * fixed order, then routes an Evolution to its family's stats, base-skill and
 * evolution-bonus-skill lookups through chains of instanceof tests. The usual path is
 * fromBuiltInId first, with its result passed to stats, baseSkills or evolutionSkills. These
 * methods hold no state, so they can be called in any order. A null or unmatched evolution does
 * not fail in the routing methods. It falls through to a default: the stats of the small lesser
 * taratect spider for stats, and an immutable empty list for both skill methods.
 */
package com.quadavel.ascensioncoreapi.internal;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.RaceSkillInstances;
import com.kumodesu.mod.core.evolution.RaceStats;
import com.kumodesu.mod.core.evolution.basilisk.BasiliskEvolution;
import com.kumodesu.mod.core.evolution.basilisk.BasiliskSkillInstances;
import com.kumodesu.mod.core.evolution.basilisk.BasiliskStats;
import com.kumodesu.mod.core.evolution.bee.BeeEvolution;
import com.kumodesu.mod.core.evolution.bee.BeeSkillInstances;
import com.kumodesu.mod.core.evolution.bee.BeeStats;
import com.kumodesu.mod.core.evolution.bug.BugEvolution;
import com.kumodesu.mod.core.evolution.bug.BugSkillInstances;
import com.kumodesu.mod.core.evolution.bug.BugStats;
import com.kumodesu.mod.core.evolution.centipede.CentipedeEvolution;
import com.kumodesu.mod.core.evolution.centipede.CentipedeSkillInstances;
import com.kumodesu.mod.core.evolution.centipede.CentipedeStats;
import com.kumodesu.mod.core.evolution.dinosaurs.RandanelEvolution;
import com.kumodesu.mod.core.evolution.dinosaurs.RandanelSkillInstances;
import com.kumodesu.mod.core.evolution.dinosaurs.RandanelStats;
import com.kumodesu.mod.core.evolution.earthdragon.EarthDragonEvolution;
import com.kumodesu.mod.core.evolution.earthdragon.EarthDragonSkillInstances;
import com.kumodesu.mod.core.evolution.earthdragon.EarthDragonStats;
import com.kumodesu.mod.core.evolution.firedragon.FireDragonEvolution;
import com.kumodesu.mod.core.evolution.firedragon.FireDragonSkillInstances;
import com.kumodesu.mod.core.evolution.firedragon.FireDragonStats;
import com.kumodesu.mod.core.evolution.fish.FishEvolution;
import com.kumodesu.mod.core.evolution.fish.FishSkillInstances;
import com.kumodesu.mod.core.evolution.fish.FishStats;
import com.kumodesu.mod.core.evolution.frog.FrogEvolution;
import com.kumodesu.mod.core.evolution.frog.FrogSkillInstances;
import com.kumodesu.mod.core.evolution.frog.FrogStats;
import com.kumodesu.mod.core.evolution.goblin.GoblinEvolution;
import com.kumodesu.mod.core.evolution.goblin.GoblinSkillInstances;
import com.kumodesu.mod.core.evolution.goblin.GoblinStats;
import com.kumodesu.mod.core.evolution.human.HumanEvolution;
import com.kumodesu.mod.core.evolution.human.HumanSkillInstances;
import com.kumodesu.mod.core.evolution.human.HumanStats;
import com.kumodesu.mod.core.evolution.lightdragon.LightDragonEvolution;
import com.kumodesu.mod.core.evolution.lightdragon.LightDragonSkillInstances;
import com.kumodesu.mod.core.evolution.lightdragon.LightDragonStats;
import com.kumodesu.mod.core.evolution.monkey.MonkeyEvolution;
import com.kumodesu.mod.core.evolution.monkey.MonkeySkillInstances;
import com.kumodesu.mod.core.evolution.mouse.MouseEvolution;
import com.kumodesu.mod.core.evolution.mouse.MouseSkillInstances;
import com.kumodesu.mod.core.evolution.mouse.MouseStats;
import com.kumodesu.mod.core.evolution.penguin.PenguinEvolution;
import com.kumodesu.mod.core.evolution.penguin.PenguinSkillInstances;
import com.kumodesu.mod.core.evolution.penguin.PenguinStats;
import com.kumodesu.mod.core.evolution.snail.SnailEvolution;
import com.kumodesu.mod.core.evolution.snail.SnailSkillInstances;
import com.kumodesu.mod.core.evolution.snail.SnailStats;
import com.kumodesu.mod.core.evolution.snakes.SnakeEvolution;
import com.kumodesu.mod.core.evolution.snakes.SnakeSkillInstances;
import com.kumodesu.mod.core.evolution.snakes.SnakeStats;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.evolution.spider.SpiderSkillInstances;
import com.kumodesu.mod.core.evolution.spider.SpiderStats;
import com.kumodesu.mod.core.evolution.tiger.TigerEvolution;
import com.kumodesu.mod.core.evolution.tiger.TigerSkillInstances;
import com.kumodesu.mod.core.evolution.tiger.TigerStats;
import com.kumodesu.mod.core.evolution.vampire.VampireEvolution;
import com.kumodesu.mod.core.evolution.vampire.VampireSkillInstances;
import com.kumodesu.mod.core.evolution.vampire.VampireStats;
import com.kumodesu.mod.core.evolution.waterdragon.WaterDragonEvolution;
import com.kumodesu.mod.core.evolution.waterdragon.WaterDragonSkillInstances;
import com.kumodesu.mod.core.evolution.waterdragon.WaterDragonStats;

import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;

/** Provides the explicit Kumodesu dispatch adapter for built-in families. */
public final class KumodesuEvolutionDispatch {
    /**
     * Private and empty so the class cannot be instantiated; every member is static and is reached
     * through the class name.
     */
    private KumodesuEvolutionDispatch() {
    }

    /**
     * Returns the first non-null result from the family lookups, or null when the id is null or
     * empty. Each family's fromId is called at most once, and later families are not asked once
     * one matches. An id owned by the spider family therefore costs one lookup, while an id no
     * earlier family accepts passes through all twenty-one lookups, ending with Tiger.
     */
    public static Evolution fromBuiltInId(String evolutionId) {
        // Guarding here keeps null and empty ids from reaching any family's fromId, so how those
        // lookups would treat such input never matters; both cases give null straight away.
        if (evolutionId == null || evolutionId.isEmpty()) {
            return null;
        }
        // The order settles clashes: if two families accept the same id, the one checked earlier
        // wins, so moving a line can change which family an id resolves to.
        Evolution evolution = SpiderEvolution.fromId(evolutionId);
        // Each later line calls its family only while evolution is still null; once it is set, the
        // remaining null tests fail and no further lookups run.
        if (evolution == null) evolution = HumanEvolution.fromId(evolutionId);
        if (evolution == null) evolution = GoblinEvolution.fromId(evolutionId);
        if (evolution == null) evolution = FrogEvolution.fromId(evolutionId);
        if (evolution == null) evolution = SnakeEvolution.fromId(evolutionId);
        if (evolution == null) evolution = RandanelEvolution.fromId(evolutionId);
        if (evolution == null) evolution = EarthDragonEvolution.fromId(evolutionId);
        if (evolution == null) evolution = FireDragonEvolution.fromId(evolutionId);
        if (evolution == null) evolution = LightDragonEvolution.fromId(evolutionId);
        if (evolution == null) evolution = BasiliskEvolution.fromId(evolutionId);
        if (evolution == null) evolution = BugEvolution.fromId(evolutionId);
        if (evolution == null) evolution = SnailEvolution.fromId(evolutionId);
        if (evolution == null) evolution = CentipedeEvolution.fromId(evolutionId);
        if (evolution == null) evolution = MonkeyEvolution.fromId(evolutionId);
        if (evolution == null) evolution = BeeEvolution.fromId(evolutionId);
        if (evolution == null) evolution = PenguinEvolution.fromId(evolutionId);
        if (evolution == null) evolution = MouseEvolution.fromId(evolutionId);
        if (evolution == null) evolution = VampireEvolution.fromId(evolutionId);
        if (evolution == null) evolution = FishEvolution.fromId(evolutionId);
        if (evolution == null) evolution = WaterDragonEvolution.fromId(evolutionId);
        // Tiger is asked last and its result is returned without a null check, so for an id no
        // earlier family accepts, this method's answer is exactly TigerEvolution.fromId's answer.
        return evolution != null ? evolution : TigerEvolution.fromId(evolutionId);
    }

    /**
     * Picks the stats lookup for the evolution's family by its runtime type, and the first
     * matching instanceof wins. The random source is passed only to the human, goblin, earth, fire
     * and light dragon, and vampire branches. className and ogreMagicCapable reach only the goblin
     * branch, so for other families those arguments are ignored and any value may be passed. A
     * null evolution matches no test and gets the default at the end.
     */
    public static RaceStats stats(Evolution evolution, RandomSource random, String className, boolean ogreMagicCapable) {
        if (evolution instanceof SpiderEvolution spider) return SpiderStats.getStatsForEvolution(spider);
        if (evolution instanceof HumanEvolution human) return HumanStats.getStatsForEvolution(human, random);
        if (evolution instanceof GoblinEvolution goblin) return GoblinStats.getStatsForEvolution(goblin, random, className, ogreMagicCapable);
        if (evolution instanceof FrogEvolution frog) return FrogStats.getStatsForEvolution(frog);
        if (evolution instanceof SnakeEvolution snake) return SnakeStats.getStatsForEvolution(snake);
        if (evolution instanceof RandanelEvolution randanel) return RandanelStats.getStatsForEvolution(randanel);
        if (evolution instanceof EarthDragonEvolution earth) return EarthDragonStats.getStatsForEvolution(earth, random);
        if (evolution instanceof FireDragonEvolution fire) return FireDragonStats.getStatsForEvolution(fire, random);
        if (evolution instanceof LightDragonEvolution light) return LightDragonStats.getStatsForEvolution(light, random);
        if (evolution instanceof BasiliskEvolution basilisk) return BasiliskStats.getStatsForEvolution(basilisk);
        if (evolution instanceof BugEvolution bug) return BugStats.getStatsForEvolution(bug);
        if (evolution instanceof CentipedeEvolution centipede) return CentipedeStats.getStatsForEvolution(centipede);
        if (evolution instanceof SnailEvolution snail) return SnailStats.getStatsForEvolution(snail);
        if (evolution instanceof PenguinEvolution penguin) return PenguinStats.getStatsForEvolution(penguin);
        if (evolution instanceof VampireEvolution vampire) return VampireStats.getStatsForEvolution(vampire, random);
        if (evolution instanceof MouseEvolution mouse) return MouseStats.getStatsForEvolution(mouse);
        if (evolution instanceof FishEvolution fish) return FishStats.getStatsForEvolution(fish);
        if (evolution instanceof WaterDragonEvolution water) return WaterDragonStats.getStatsForEvolution(water);
        if (evolution instanceof TigerEvolution tiger) return TigerStats.getStatsForEvolution(tiger);
        // Bee is tested last. Anything still unmatched, including null and any family without a
        // branch above, is not rejected; it gets the stats for
        // SpiderEvolution.SMALL_LESSER_TARATECT instead, so a caller cannot tell an unknown family
        // from that spider by the result alone.
        return evolution instanceof BeeEvolution bee ? BeeStats.getStatsForEvolution(bee) : SpiderStats.getStatsForEvolution(SpiderEvolution.SMALL_LESSER_TARATECT);
    }

    /**
     * Returns the starting skill list for the evolution's family, found by the same first-match
     * instanceof routing as stats. No random source or class inputs are passed here, because each
     * family's getBaseSkills takes only the evolution.
     */
    public static List<RaceSkillInstances.SkillEntry> baseSkills(Evolution evolution) {
        if (evolution instanceof SpiderEvolution spider) return SpiderSkillInstances.getBaseSkills(spider);
        if (evolution instanceof HumanEvolution human) return HumanSkillInstances.getBaseSkills(human);
        if (evolution instanceof GoblinEvolution goblin) return GoblinSkillInstances.getBaseSkills(goblin);
        if (evolution instanceof FrogEvolution frog) return FrogSkillInstances.getBaseSkills(frog);
        if (evolution instanceof SnakeEvolution snake) return SnakeSkillInstances.getBaseSkills(snake);
        if (evolution instanceof RandanelEvolution randanel) return RandanelSkillInstances.getBaseSkills(randanel);
        if (evolution instanceof EarthDragonEvolution earth) return EarthDragonSkillInstances.getBaseSkills(earth);
        if (evolution instanceof FireDragonEvolution fire) return FireDragonSkillInstances.getBaseSkills(fire);
        if (evolution instanceof LightDragonEvolution light) return LightDragonSkillInstances.getBaseSkills(light);
        if (evolution instanceof BasiliskEvolution basilisk) return BasiliskSkillInstances.getBaseSkills(basilisk);
        if (evolution instanceof BugEvolution bug) return BugSkillInstances.getBaseSkills(bug);
        if (evolution instanceof CentipedeEvolution centipede) return CentipedeSkillInstances.getBaseSkills(centipede);
        if (evolution instanceof SnailEvolution snail) return SnailSkillInstances.getBaseSkills(snail);
        if (evolution instanceof MonkeyEvolution monkey) return MonkeySkillInstances.getBaseSkills(monkey);
        if (evolution instanceof PenguinEvolution penguin) return PenguinSkillInstances.getBaseSkills(penguin);
        if (evolution instanceof VampireEvolution vampire) return VampireSkillInstances.getBaseSkills(vampire);
        if (evolution instanceof MouseEvolution mouse) return MouseSkillInstances.getBaseSkills(mouse);
        if (evolution instanceof FishEvolution fish) return FishSkillInstances.getBaseSkills(fish);
        if (evolution instanceof WaterDragonEvolution water) return WaterDragonSkillInstances.getBaseSkills(water);
        if (evolution instanceof TigerEvolution tiger) return TigerSkillInstances.getBaseSkills(tiger);
        // Unmatched or null evolutions get Collections.emptyList(), which is immutable, so a
        // caller that adds to the returned list would get UnsupportedOperationException in this
        // case; copy the list before changing it.
        return evolution instanceof BeeEvolution bee ? BeeSkillInstances.getBaseSkills(bee) : Collections.emptyList();
    }

    /**
     * Returns the bonus skills granted on reaching this evolution, routed exactly like baseSkills
     * with one lookup per family. Keep this chain and the one in baseSkills in step when a family
     * is added; otherwise that family would get base skills but no bonus skills, or the reverse.
     */
    public static List<RaceSkillInstances.SkillEntry> evolutionSkills(Evolution evolution) {
        if (evolution instanceof SpiderEvolution spider) return SpiderSkillInstances.getEvolutionBonusSkills(spider);
        if (evolution instanceof HumanEvolution human) return HumanSkillInstances.getEvolutionBonusSkills(human);
        if (evolution instanceof GoblinEvolution goblin) return GoblinSkillInstances.getEvolutionBonusSkills(goblin);
        if (evolution instanceof FrogEvolution frog) return FrogSkillInstances.getEvolutionBonusSkills(frog);
        if (evolution instanceof SnakeEvolution snake) return SnakeSkillInstances.getEvolutionBonusSkills(snake);
        if (evolution instanceof RandanelEvolution randanel) return RandanelSkillInstances.getEvolutionBonusSkills(randanel);
        if (evolution instanceof EarthDragonEvolution earth) return EarthDragonSkillInstances.getEvolutionBonusSkills(earth);
        if (evolution instanceof FireDragonEvolution fire) return FireDragonSkillInstances.getEvolutionBonusSkills(fire);
        if (evolution instanceof LightDragonEvolution light) return LightDragonSkillInstances.getEvolutionBonusSkills(light);
        if (evolution instanceof BasiliskEvolution basilisk) return BasiliskSkillInstances.getEvolutionBonusSkills(basilisk);
        if (evolution instanceof BugEvolution bug) return BugSkillInstances.getEvolutionBonusSkills(bug);
        if (evolution instanceof CentipedeEvolution centipede) return CentipedeSkillInstances.getEvolutionBonusSkills(centipede);
        if (evolution instanceof SnailEvolution snail) return SnailSkillInstances.getEvolutionBonusSkills(snail);
        if (evolution instanceof MonkeyEvolution monkey) return MonkeySkillInstances.getEvolutionBonusSkills(monkey);
        if (evolution instanceof PenguinEvolution penguin) return PenguinSkillInstances.getEvolutionBonusSkills(penguin);
        if (evolution instanceof VampireEvolution vampire) return VampireSkillInstances.getEvolutionBonusSkills(vampire);
        if (evolution instanceof MouseEvolution mouse) return MouseSkillInstances.getEvolutionBonusSkills(mouse);
        if (evolution instanceof FishEvolution fish) return FishSkillInstances.getEvolutionBonusSkills(fish);
        if (evolution instanceof WaterDragonEvolution water) return WaterDragonSkillInstances.getEvolutionBonusSkills(water);
        if (evolution instanceof TigerEvolution tiger) return TigerSkillInstances.getEvolutionBonusSkills(tiger);
        // As in baseSkills, anything unmatched gets the immutable empty list, so an unknown family
        // simply grants no bonus skills here.
        return evolution instanceof BeeEvolution bee ? BeeSkillInstances.getEvolutionBonusSkills(bee) : Collections.emptyList();
    }
}
