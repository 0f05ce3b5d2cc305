// Stand-in for the KumoDesu host mod's RaceSkillInstances: base/bonus skills per evolution and skill mode counts.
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
import com.kumodesu.mod.core.evolution.monkey.*;
import com.kumodesu.mod.core.evolution.mouse.*;
import com.kumodesu.mod.core.evolution.penguin.*;
import com.kumodesu.mod.core.evolution.snail.*;
import com.kumodesu.mod.core.evolution.snakes.*;
import com.kumodesu.mod.core.evolution.spider.*;
import com.kumodesu.mod.core.evolution.tiger.*;
import com.kumodesu.mod.core.evolution.vampire.*;
import com.kumodesu.mod.core.evolution.waterdragon.*;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public interface RaceSkillInstances {
    record SkillEntry(String name, int level) {}

    // Unknown evolutions (and null) have no skills.
    static List<SkillEntry> getBaseSkills(Evolution e) {
        if (e instanceof SpiderEvolution x) return SpiderSkillInstances.getBaseSkills(x);
        if (e instanceof HumanEvolution x) return HumanSkillInstances.getBaseSkills(x);
        if (e instanceof GoblinEvolution x) return GoblinSkillInstances.getBaseSkills(x);
        if (e instanceof FrogEvolution x) return FrogSkillInstances.getBaseSkills(x);
        if (e instanceof SnakeEvolution x) return SnakeSkillInstances.getBaseSkills(x);
        if (e instanceof RandanelEvolution x) return RandanelSkillInstances.getBaseSkills(x);
        if (e instanceof EarthDragonEvolution x) return EarthDragonSkillInstances.getBaseSkills(x);
        if (e instanceof FireDragonEvolution x) return FireDragonSkillInstances.getBaseSkills(x);
        if (e instanceof LightDragonEvolution x) return LightDragonSkillInstances.getBaseSkills(x);
        if (e instanceof BasiliskEvolution x) return BasiliskSkillInstances.getBaseSkills(x);
        if (e instanceof BugEvolution x) return BugSkillInstances.getBaseSkills(x);
        if (e instanceof SnailEvolution x) return SnailSkillInstances.getBaseSkills(x);
        if (e instanceof CentipedeEvolution x) return CentipedeSkillInstances.getBaseSkills(x);
        if (e instanceof MonkeyEvolution x) return MonkeySkillInstances.getBaseSkills(x);
        if (e instanceof BeeEvolution x) return BeeSkillInstances.getBaseSkills(x);
        if (e instanceof PenguinEvolution x) return PenguinSkillInstances.getBaseSkills(x);
        if (e instanceof MouseEvolution x) return MouseSkillInstances.getBaseSkills(x);
        if (e instanceof VampireEvolution x) return VampireSkillInstances.getBaseSkills(x);
        if (e instanceof FishEvolution x) return FishSkillInstances.getBaseSkills(x);
        if (e instanceof WaterDragonEvolution x) return WaterDragonSkillInstances.getBaseSkills(x);
        if (e instanceof TigerEvolution x) return TigerSkillInstances.getBaseSkills(x);
        return List.of();
    }

    static List<SkillEntry> getEvolutionBonuses(Evolution e) {
        if (e instanceof SpiderEvolution x) return SpiderSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof HumanEvolution x) return HumanSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof GoblinEvolution x) return GoblinSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof FrogEvolution x) return FrogSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof SnakeEvolution x) return SnakeSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof RandanelEvolution x) return RandanelSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof EarthDragonEvolution x) return EarthDragonSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof FireDragonEvolution x) return FireDragonSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof LightDragonEvolution x) return LightDragonSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof BasiliskEvolution x) return BasiliskSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof BugEvolution x) return BugSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof SnailEvolution x) return SnailSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof CentipedeEvolution x) return CentipedeSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof MonkeyEvolution x) return MonkeySkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof BeeEvolution x) return BeeSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof PenguinEvolution x) return PenguinSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof MouseEvolution x) return MouseSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof VampireEvolution x) return VampireSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof FishEvolution x) return FishSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof WaterDragonEvolution x) return WaterDragonSkillInstances.getEvolutionBonusSkills(x);
        if (e instanceof TigerEvolution x) return TigerSkillInstances.getEvolutionBonusSkills(x);
        return List.of();
    }

    static int getMaxModes(String skillId, ServerPlayer player) {
        return SkillManager.getSkill(skillId).map(Skill::getModeCount).orElse(1);
    }
}
