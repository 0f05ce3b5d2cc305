// Stand-in for the KumoDesu host mod's RaceStats: base stats of an evolution, dispatched to the family XStats classes.
package com.kumodesu.mod.core.evolution;

import com.kumodesu.mod.core.evolution.basilisk.*;
import com.kumodesu.mod.core.evolution.bee.*;
import com.kumodesu.mod.core.evolution.bug.*;
import com.kumodesu.mod.core.evolution.centipede.*;
import com.kumodesu.mod.core.evolution.dinosaurs.*;
import com.kumodesu.mod.core.evolution.earthdragon.*;
import com.kumodesu.mod.core.evolution.firedragon.*;
import com.kumodesu.mod.core.evolution.fish.*;
import com.kumodesu.mod.core.evolution.frog.*;
import com.kumodesu.mod.core.evolution.goblin.*;
import com.kumodesu.mod.core.evolution.human.*;
import com.kumodesu.mod.core.evolution.lightdragon.*;
import com.kumodesu.mod.core.evolution.mouse.*;
import com.kumodesu.mod.core.evolution.penguin.*;
import com.kumodesu.mod.core.evolution.snail.*;
import com.kumodesu.mod.core.evolution.snakes.*;
import com.kumodesu.mod.core.evolution.spider.*;
import com.kumodesu.mod.core.evolution.tiger.*;
import com.kumodesu.mod.core.evolution.vampire.*;
import com.kumodesu.mod.core.evolution.waterdragon.*;
import net.minecraft.util.RandomSource;

public interface RaceStats {
    int getBaseHP();
    int getBaseMP();
    int getBaseSPYellow();
    int getBaseSPRed();
    int getBaseAttack();
    int getBaseDefense();
    int getBaseMagic();
    int getBaseResistance();
    int getBaseSpeed();

    // Monkey and unknown evolutions fall back to SMALL_LESSER_TARATECT stats.
    static RaceStats getStatsForEvolution(Evolution e, RandomSource random, String className,
                                          boolean ogreMagicCapable) {
        if (e instanceof SpiderEvolution x) return SpiderStats.getStatsForEvolution(x);
        if (e instanceof HumanEvolution x) return HumanStats.getStatsForEvolution(x, random);
        if (e instanceof GoblinEvolution x) {
            return GoblinStats.getStatsForEvolution(x, random, className, ogreMagicCapable);
        }
        if (e instanceof FrogEvolution x) return FrogStats.getStatsForEvolution(x);
        if (e instanceof SnakeEvolution x) return SnakeStats.getStatsForEvolution(x);
        if (e instanceof RandanelEvolution x) return RandanelStats.getStatsForEvolution(x);
        if (e instanceof EarthDragonEvolution x) return EarthDragonStats.getStatsForEvolution(x, random);
        if (e instanceof FireDragonEvolution x) return FireDragonStats.getStatsForEvolution(x, random);
        if (e instanceof LightDragonEvolution x) return LightDragonStats.getStatsForEvolution(x, random);
        if (e instanceof BasiliskEvolution x) return BasiliskStats.getStatsForEvolution(x);
        if (e instanceof BugEvolution x) return BugStats.getStatsForEvolution(x);
        if (e instanceof SnailEvolution x) return SnailStats.getStatsForEvolution(x);
        if (e instanceof CentipedeEvolution x) return CentipedeStats.getStatsForEvolution(x);
        if (e instanceof BeeEvolution x) return BeeStats.getStatsForEvolution(x);
        if (e instanceof PenguinEvolution x) return PenguinStats.getStatsForEvolution(x);
        if (e instanceof MouseEvolution x) return MouseStats.getStatsForEvolution(x);
        if (e instanceof VampireEvolution x) return VampireStats.getStatsForEvolution(x, random);
        if (e instanceof FishEvolution x) return FishStats.getStatsForEvolution(x);
        if (e instanceof WaterDragonEvolution x) return WaterDragonStats.getStatsForEvolution(x);
        if (e instanceof TigerEvolution x) return TigerStats.getStatsForEvolution(x);
        return SpiderStats.getStatsForEvolution(SpiderEvolution.SMALL_LESSER_TARATECT);
    }

    record Values(int hp, int mp, int spY, int spR, int atk, int def, int mag, int res, int spd) implements RaceStats {
        // Each stat = family base x (tier + 1), tier = place in the family; a RandomSource adds nextInt(5) to HP.
        public static Values forTier(int tier, RandomSource random, int... b) {
            int m = tier + 1;
            return new Values(b[0] * m + (random == null ? 0 : random.m_188503_(5)), b[1] * m, b[2] * m, b[3] * m,
                    b[4] * m, b[5] * m, b[6] * m, b[7] * m, b[8] * m);
        }

        public int getBaseHP() { return hp; }
        public int getBaseMP() { return mp; }
        public int getBaseSPYellow() { return spY; }
        public int getBaseSPRed() { return spR; }
        public int getBaseAttack() { return atk; }
        public int getBaseDefense() { return def; }
        public int getBaseMagic() { return mag; }
        public int getBaseResistance() { return res; }
        public int getBaseSpeed() { return spd; }
    }
}
