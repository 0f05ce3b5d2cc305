/*
 * Queues overrides of built-in evolutions in a @BeforeAll step and then starts the game, which
 * installs them. Each test then reads the built-in enum constants, player data and registries to
 * see what changed. The overrides cover identity and progression values, prerequisite and
 * evolution links, acquisition rules, stats and skills, and presentation. Fields an override
 * leaves unset are checked to keep the host's values. Once the game has started, further overrides
 * are refused.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import static com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank.A;
import static com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank.B;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.evolution.BoundBoxRegistry;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth.StatDelta;
import com.kumodesu.mod.core.evolution.RaceSkillInstances;
import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import com.kumodesu.mod.core.evolution.RaceStats;
import com.kumodesu.mod.core.evolution.SizeHandler;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.evolution.earthdragon.EarthDragonEvolution;
import com.kumodesu.mod.core.evolution.firedragon.FireDragonEvolution;
import com.kumodesu.mod.core.evolution.fish.FishEvolution;
import com.kumodesu.mod.core.evolution.frog.FrogEvolution;
import com.kumodesu.mod.core.evolution.goblin.GoblinEvolution;
import com.kumodesu.mod.core.evolution.human.HumanEvolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.evolution.tiger.TigerEvolution;
import com.kumodesu.mod.core.evolution.vampire.VampireEvolution;
import com.kumodesu.mod.core.logic.ExpManager;
import com.kumodesu.mod.data.EvolutionRenderRegistry;
import com.quadavel.ascensioncoreapi.TestGame;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EvolutionOverrideTest {
    /**
     * Kept as a single instance so the acquisition test can check by identity that the override
     * hands back this exact requirement text.
     */
    static final Component SWAMP = Component.m_237113_("Knows the swamp");
    static final SpiderEvolution SLT = SpiderEvolution.SMALL_LESSER_TARATECT, ST = SpiderEvolution.SMALL_TARATECT,
            ZE = SpiderEvolution.ZOA_ELE;
    static final VampireEvolution CHILD = VampireEvolution.VAMPIRE_CHILD, LORD = VampireEvolution.VAMPIRE_LORD;

    /**
     * Order matters: queued overrides are applied only by TestGame.start, and an override queued
     * after it throws IllegalStateException.
     */
    @BeforeAll
    static void registerOverridesAndStart() {
        // Values.
        override(EvolutionOverride.builder("small_taratect")
                .identity("Arachne", "mymod:arachne", RaceFamily.GOBLIN, A).progression(25, 45, 70)
                .traits(true, true, true, false).description("A weaver.").modelPrefix("arachne"));
        // The upper-case id still matches vampire_lord, as the LORD assertions show; only the
        // name, description, land flag and model prefix are set.
        override(EvolutionOverride.builder("VAMPIRE_LORD").name("Night Lord").description("Rules the night.")
                .landCreature(false).modelPrefix("night_lord"));
        // Links.
        override(EvolutionOverride.builder("zoa_ele").removePrerequisites("small_taratect").addPrerequisites("vampire_lord"));
        // Replacing the prerequisite list leaves exactly fire_drake, so earth_wyrm also leaves
        // earth_drake's evolution list and joins fire_drake's.
        override(EvolutionOverride.builder("earth_wyrm").replacePrerequisites("fire_drake"));
        override(EvolutionOverride.builder("hobgoblin").removeEvolutions("ogre").addEvolutions("fire_drake"));
        // Replaces the whole list with one spider and one frog target; the level-gated
        // getPossibleEvolutions check relies on this pair.
        override(EvolutionOverride.builder("small_lesser_taratect").replaceEvolutions("small_taratect", "small_poison_toad"));
        // Acquisition.
        override(EvolutionOverride.builder("poison_toad").minimumLevel(5).requireSourceMaxLevel(false)
                .acquisitionCondition(SWAMP, evolver -> ((PlayerSpiderData) evolver).hasSkill("grit")));
        // A description alone still gives warrior an override, so its acquisition follows the
        // override defaults, checked from human at levels 49 and 50.
        override(EvolutionOverride.builder("warrior").description("Fights."));
        // Stats, growth, bonus and skills.
        override(EvolutionOverride.builder("minnow").replaceBaseSkills(List.of())
                .baseStats((evolution, random, className, ogre) -> new BaseStats(100, 50, 40, 30, 20, 10, 9, 8, 7)));
        // The pike bonus adds 1000 to the first stat and 1 to the last, and growth gives the first
        // stat 10 × level; the stats test traces both.
        override(EvolutionOverride.builder("pike").replaceEvolutionSkills(List.of(new SkillEntry("grit", 3)))
                .evolutionBonus((evolution, className, ogre) -> new StatDelta(1000, 0, 0, 0, 0, 0, 0, 0, 1))
                .growth((evolution, level, className, ogre, id) -> new StatDelta(10 * level, 0, 0, 0, 0, 0, 0, 0, 0)));
        // Presentation.
        override(EvolutionOverride.builder("tiger_cub").presentation(0.7F, 0.9F, 1.1F).renderScales(0.5F, 2.0F));
        TestGame.start();
    }

    static void override(EvolutionOverride.Builder builder) {
        AscensionEvolutions.override(builder.build());
    }

    /**
     * Joins a player through TestGame and initialises its data at the given evolution, so
     * player-side checks see that evolution's values.
     */
    static PlayerSpiderData playerIn(Evolution evolution) {
        PlayerSpiderData data = SpiderCapability.get(TestGame.join());
        data.init(evolution);
        return data;
    }

    @Test
    void overriddenValuesAreWhatTheHostsEvolutionsReturn() {
        // The expected list follows the builder arguments in order: identity gives name, race id
        // and rank; progression(25, 45, 70) gives max level, skill points per level and evolution
        // bonus points; traits gives fly, hold item, wear armour and land creature.
        assertEquals(List.of("Arachne", "mymod:arachne", A, 25, 45, 70, true, true, true, false, "A weaver.", "arachne"),
                List.of(ST.getName(), ST.getRaceId(), ST.getRank(), ST.getMaxLevel(), ST.getSkillPointsPerLevel(),
                        ST.getEvolutionBonusPoints(), ST.canFly(), ST.canHoldItem(), ST.canWearArmor(),
                        ST.isLandCreature(), ST.getDescription(), ST.getModelPrefix()));
        // RaceFamily.GOBLIN on identity makes this spider constant report the goblin race instead
        // of the spider one, and the player's data agrees.
        assertTrue(ST.isGoblinRace());
        assertFalse(ST.isSpiderRace());
        PlayerSpiderData data = playerIn(ST);
        assertTrue(data.isGoblinRace());
        assertFalse(data.isSpiderRace());

        // Vampire Lord: the set values change; the unset ones stay the built-in ones.
        assertEquals(List.of("Night Lord", "Rules the night.", false, "night_lord"),
                List.of(LORD.getName(), LORD.getDescription(), LORD.isLandCreature(), LORD.getModelPrefix()));
        assertEquals(List.of("vampire", B, 65, 70, 280, true, true, true),
                List.of(LORD.getRaceId(), LORD.getRank(), LORD.getMaxLevel(), LORD.getSkillPointsPerLevel(),
                        LORD.getEvolutionBonusPoints(), LORD.canFly(), LORD.canHoldItem(), LORD.canWearArmor()));
        assertTrue(LORD.isVampireRace());
        // Without an override an evolution is untouched.
        assertEquals(List.of("Vampire Child", "vampire", true, "vampire", "Vampire Child, a rank D vampire."),
                List.of(CHILD.getName(), CHILD.getRaceId(), CHILD.isLandCreature(), CHILD.getModelPrefix(),
                        CHILD.getDescription()));
        assertTrue(playerIn(CHILD).isVampireRace());
    }

    @Test
    void overriddenLinksChangePrerequisitesAndPossibleEvolutions() {
        assertEquals(Set.of(LORD), ZE.getPrerequisites());
        // Zoa Ele moves from Small Taratect's list to Vampire Lord's, as its prerequisites now say.
        assertEquals(List.of(ZE), LORD.getPossibleEvolutions());
        assertEquals(List.of(), ST.getPossibleEvolutions());
        assertEquals(Set.of(FireDragonEvolution.FIRE_DRAKE), EarthDragonEvolution.EARTH_WYRM.getPrerequisites());
        // Set.copyOf is used because only membership is asserted: fire_drake keeps fire_wyrm and
        // gains earth_wyrm, while earth_drake loses its link.
        assertEquals(Set.of(FireDragonEvolution.FIRE_WYRM, EarthDragonEvolution.EARTH_WYRM),
                Set.copyOf(FireDragonEvolution.FIRE_DRAKE.getPossibleEvolutions()));
        assertEquals(List.of(), EarthDragonEvolution.EARTH_DRAKE.getPossibleEvolutions());
        assertEquals(List.of(FireDragonEvolution.FIRE_DRAKE), GoblinEvolution.HOBGOBLIN.getPossibleEvolutions());

        // With an evolver the targets it can't acquire yet drop out (Small Taratect needs the source's max level).
        assertEquals(Set.of(ST, FrogEvolution.SMALL_POISON_TOAD), Set.copyOf(SLT.getPossibleEvolutions()));
        PlayerSpiderData data = playerIn(SLT);
        // Before any setLevel call only the toad is offered; raising the level to 10 lets
        // small_taratect through as well.
        assertEquals(List.of(FrogEvolution.SMALL_POISON_TOAD), SLT.getPossibleEvolutions(data));
        data.setLevel(10);
        assertEquals(Set.of(ST, FrogEvolution.SMALL_POISON_TOAD), Set.copyOf(SLT.getPossibleEvolutions(data)));
    }

    @Test
    void anOverridesAcquisitionRulesDecideCanEvolveTo() {
        PlayerSpiderData toad = playerIn(FrogEvolution.SMALL_POISON_TOAD);
        toad.setLevel(5);
        // Level 5 meets minimumLevel(5), so this refusal comes from the missing grit skill in the
        // acquisition condition.
        assertFalse(toad.canEvolveTo(FrogEvolution.POISON_TOAD));
        toad.addSkillWithChainCheck("grit", 1);
        // Below the source's max level (12): the host alone would refuse.
        assertTrue(toad.canEvolveTo(FrogEvolution.POISON_TOAD));
        toad.setLevel(4);
        assertFalse(toad.canEvolveTo(FrogEvolution.POISON_TOAD));
        // The requirement text comes back as the very Component passed to acquisitionCondition.
        assertSame(SWAMP, AscensionEvolutions.findOverride("poison_toad").orElseThrow().requirementText());

        // An override requires the source's max level (50) unless told otherwise.
        PlayerSpiderData human = playerIn(HumanEvolution.HUMAN);
        human.setLevel(49);
        assertFalse(human.canEvolveTo(HumanEvolution.WARRIOR));
        human.setLevel(50);
        assertTrue(human.canEvolveTo(HumanEvolution.WARRIOR));
    }

    @Test
    void overriddenStatsGrowthBonusAndSkillsReachThePlayer() {
        // The minnow override supplies every base stat and an empty base skill list, so the new
        // player starts with these exact stats and no skills.
        PlayerSpiderData data = playerIn(FishEvolution.MINNOW);
        assertArrayEquals(new int[] {100, 50, 40, 30, 20, 10, 9, 8, 7}, stats(data));
        assertEquals(Set.of(), data.skillIds());

        data.setLevel(10);
        // Evolving at level 10 adds the pike bonus to the current stats: 100 + 1000 = 1100 for the
        // first and 7 + 1 = 8 for the last, and the replaced evolution skills grant grit at level
        // 3.
        data.startEvolution(FishEvolution.PIKE);
        data.finalizeEvolution();
        assertSame(FishEvolution.PIKE, data.getCurrentEvolution());
        assertArrayEquals(new int[] {1100, 50, 40, 30, 20, 10, 9, 8, 8}, stats(data));
        assertEquals(Set.of("grit"), data.skillIds());
        assertEquals(3, data.getSkillInstance("grit").getLevel());
        // 1120 is 1100 plus 20, which matches the growth function's 10 × level at level 2.
        ExpManager.levelUp(data);
        assertEquals(1120, data.getMaxHP());

        // What an override leaves unset stays the host's.
        assertEquals(44, RaceStats.getStatsForEvolution(FishEvolution.PIKE, null, "", false).getBaseHP());
        assertEquals(List.of(new SkillEntry("detection", 2), new SkillEntry("tenacity", 1)),
                RaceSkillInstances.getBaseSkills(FishEvolution.PIKE));
    }

    /**
     * Collects the nine stats in the order the minnow override's BaseStats lists them, so the
     * arrays compare position by position.
     */
    static int[] stats(PlayerSpiderData d) {
        return new int[] {d.getMaxHP(), d.getMaxMP(), d.getMaxSPYellow(), d.getMaxSPRed(), d.getAttack(),
                d.getDefense(), d.getMagic(), d.getResistance(), d.getSpeed()};
    }

    @Test
    void presentationSetsTheHostsScaleHitboxAndRenderScales() {
        // presentation(0.7, 0.9, 1.1) sets the size scale and the two bound-box values;
        // renderScales(0.5, 2.0) sets the inventory and preview scales.
        assertEquals(0.7F, SizeHandler.getScaleForEvolution(TigerEvolution.TIGER_CUB));
        assertArrayEquals(new float[] {0.9F, 1.1F}, BoundBoxRegistry.getOverride("tiger_cub"));
        assertEquals(0.5F, EvolutionRenderRegistry.getInventoryScale("tiger_cub"));
        assertEquals(2.0F, EvolutionRenderRegistry.getPreviewScale("tiger_cub"));
        // An override without presentation changes none of them.
        assertEquals(1.0F, SizeHandler.getScaleForEvolution(LORD));
        assertNull(BoundBoxRegistry.getOverride("vampire_lord"));
        assertEquals(1.0F, EvolutionRenderRegistry.getPreviewScale("vampire_lord"));
        // A NaN bound-box value is refused when presentation is called, before build.
        assertThrows(IllegalArgumentException.class,
                () -> EvolutionOverride.builder("saber_tiger").presentation(1.0F, Float.NaN, 1.0F));
    }

    @Test
    void overridesAreRefusedWhenNamespacedOrAfterSetup() {
        assertThrows(IllegalArgumentException.class, () -> EvolutionOverride.builder("mymod:ogre"));
        // Setup already ran in @BeforeAll, so this late override throws and leaves no trace for
        // ogre.
        assertThrows(IllegalStateException.class,
                () -> AscensionEvolutions.override(EvolutionOverride.builder("ogre").build()));
        assertFalse(AscensionEvolutions.findOverride("ogre").isPresent());
    }
}
