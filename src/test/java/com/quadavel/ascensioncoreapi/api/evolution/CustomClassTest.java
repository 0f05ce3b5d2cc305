/*
 * Registers three human-race custom evolutions (the Knight and Paladin class evolutions and the
 * Hero race form), then moves players through class changes, save and load, and level-ups. It
 * checks stats, skill points, skill levels, events and messages. Listeners added after the game
 * starts record evolution and player-data events in EVENTS, and cancel BeforeClassChange whenever
 * cancel is true. join clears EVENTS, so each scenario starts with an empty record. Stat arrays
 * always use the order of stats.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import static org.junit.jupiter.api.Assertions.*;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth.StatDelta;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.evolution.human.HumanEvolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import com.quadavel.ascensioncoreapi.TestGame;
import com.quadavel.ascensioncoreapi.api.AscensionPlayers;
import com.quadavel.ascensioncoreapi.api.event.AscensionEvolutionEvent;
import com.quadavel.ascensioncoreapi.api.event.AscensionEvolutionEvent.BeforeClassChange;
import com.quadavel.ascensioncoreapi.api.event.AscensionEvolutionEvent.ClassChanged;
import com.quadavel.ascensioncoreapi.api.event.AscensionPlayerDataEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class CustomClassTest {
    /**
     * Shared by every test; join clears it, and classAndHumanRaceProgressionDriveLevelUps clears
     * it again after its class change.
     */
    static final List<Event> EVENTS = new ArrayList<>();
    /**
     * Read by the listener at each BeforeClassChange; a test that sets it must reset it to false
     * before continuing.
     */
    static boolean cancel;
    /**
     * Progression (12, 35, 60) is traced by the tests as: maximum level 12, 35 skill points per
     * level-up, 60 points on taking the class. The bonus entries follow stats order, so Knight
     * adds 10 to max HP, 8 to max MP and 1 to speed. Growth adds 5 attack per level. The class
     * also raises grit to level 2.
     */
    static final EvolutionDefinition KNIGHT = EvolutionDefinition.builder("mymod:knight", "human", "Knight", MonsterRank.D)
            .classEvolution().prerequisites("human").progression(12, 35, 60).evolutionSkill("grit", 2)
            .evolutionBonus((d, p, o) -> new StatDelta(10, 8, 6, 4, 3, 2, 1, 1, 1))
            .growth((d, l, p, o, u) -> new StatDelta(0, 0, 0, 0, 5, 0, 0, 0, 0)).build();
    /**
     * Paladin gives only +4 max HP, which changingClassReplacesTheCustomBonus uses to show
     * Knight's bonus is removed rather than stacked.
     */
    static final EvolutionDefinition PALADIN = EvolutionDefinition.builder("mymod:paladin", "human", "Paladin",
            MonsterRank.C).classEvolution().prerequisites("human")
            .evolutionBonus((d, p, o) -> new StatDelta(4, 0, 0, 0, 0, 0, 0, 0, 0)).build();
    /**
     * Hero is not a class evolution: a human race form with a maximum level of 3, 50 points per
     * level-up and nothing on evolving.
     */
    static final EvolutionDefinition HERO = EvolutionDefinition.builder("mymod:hero", "human", "Hero", MonsterRank.B)
            .progression(3, 50, 0).baseStats(new BaseStats(40, 0, 0, 0, 0, 0, 0, 0, 0)).build();

    static {
        AscensionEvolutions.register(KNIGHT);
        AscensionEvolutions.register(PALADIN);
        AscensionEvolutions.register(HERO);
        TestGame.start();
        MinecraftForge.EVENT_BUS.addListener((AscensionEvolutionEvent e) -> EVENTS.add(e));
        MinecraftForge.EVENT_BUS.addListener((AscensionPlayerDataEvent e) -> EVENTS.add(e));
        MinecraftForge.EVENT_BUS.addListener((BeforeClassChange e) -> e.setCanceled(cancel));
    }

    /**
     * Returns the player through out[0] alongside its data. It initialises the race, sets the
     * level, then clears EVENTS so initialisation events are not counted.
     */
    static PlayerSpiderData join(String evolution, int level, ServerPlayer[] out) {
        out[0] = TestGame.join();
        AscensionPlayers.initializeRace(out[0], evolution);
        PlayerSpiderData data = SpiderCapability.get(out[0]);
        data.setLevel(level);
        EVENTS.clear();
        return data;
    }

    /**
     * Orders the nine stats in the same positions as StatDelta and BaseStats in this file's
     * definitions.
     */
    static int[] stats(PlayerSpiderData data) {
        return new int[] {data.getMaxHP(), data.getMaxMP(), data.getMaxSPYellow(), data.getMaxSPRed(), data.getAttack(),
                data.getDefense(), data.getMagic(), data.getResistance(), data.getSpeed()};
    }

    /**
     * Adds delta element by element to a copy of base; a shorter delta leaves the remaining
     * entries unchanged, so plus(base, 4) changes only max HP.
     */
    static int[] plus(int[] base, int... delta) {
        int[] sum = base.clone();
        for (int i = 0; i < delta.length; i++) sum[i] += delta[i];
        return sum;
    }

    @Test
    void aHumanAtTheMinimumLevelTakesACustomClass() {
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = join("human", 9, player);
        // At level 9 the class is refused before any event is posted.
        assertFalse(AscensionPlayers.startEvolution(player[0], "mymod:knight"));
        assertEquals(List.of(), EVENTS);

        data.setLevel(10);
        int[] base = stats(data);
        int points = data.getSkillPoints(), syncs = SpiderCapability.syncCount(player[0]);
        // The cancelled attempt leaves class name, skill points and stats as they were, but its
        // BeforeClassChange is still recorded, with an empty previous class.
        cancel = true;
        assertFalse(AscensionPlayers.startEvolution(player[0], "mymod:knight"));
        cancel = false;
        assertEquals(List.of("", points), List.of(data.getClassName(), data.getSkillPoints()));
        assertArrayEquals(base, stats(data));
        assertEquals("", ((BeforeClassChange) EVENTS.get(0)).previousClassId());

        data.setMP(5);
        player[0].m_21153_(20);
        assertTrue(AscensionPlayers.startEvolution(player[0], "mymod:knight"));
        assertEquals("mymod:knight", data.getClassName());
        assertArrayEquals(plus(base, 10, 8, 6, 4, 3, 2, 1, 1, 1), stats(data));
        // MP 5 + 8 from the bonus = 13; the 20 given to m_21153_ reads back from m_21223_ as 30,
        // which is 20 + the bonus's first entry of 10. Points rise by 60.
        assertEquals(List.of(13, 30f, points + 60, 2), List.of(data.getMP(), player[0].m_21223_(), data.getSkillPoints(),
                data.getSkillInstance("grit").getLevel()));
        // Events were not cleared after the cancelled attempt, so two BeforeClassChange events
        // come before the single ClassChanged.
        assertEquals(List.of(BeforeClassChange.class, BeforeClassChange.class, ClassChanged.class),
                EVENTS.stream().map(Object::getClass).toList());
        ClassChanged changed = (ClassChanged) EVENTS.get(2);
        assertEquals(List.of(KNIGHT, ""), List.of(changed.target(), changed.previousClassId()));
        assertEquals("Class changed to Knight.", player[0].messages().get(player[0].messages().size() - 1).getString());
        // The change triggered at least one more sync for this player.
        assertTrue(SpiderCapability.syncCount(player[0]) > syncs);
    }

    @Test
    void changingClassReplacesTheCustomBonus() {
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = join("human", 10, player);
        int[] base = stats(data);
        AscensionPlayers.startEvolution(player[0], "mymod:knight");
        // Max MP is forced to 3 while Knight's +8 is applied; taking that 8 away would give -5,
        // and both max and current MP are expected to end at 0.
        data.setMaxMP(3);
        assertTrue(AscensionPlayers.startEvolution(player[0], "mymod:paladin"));
        int[] paladin = plus(base, 4);
        paladin[1] = 0;
        assertArrayEquals(paladin, stats(data));
        assertEquals(0, data.getMP());
        assertEquals("mymod:knight", ((ClassChanged) EVENTS.get(EVENTS.size() - 1)).previousClassId());

        // Level 50 allows the host's warrior class. Max HP then ends at base + 45, so Paladin's +4
        // is gone too.
        data.setLevel(50);
        assertTrue(AscensionPlayers.startEvolution(player[0], "warrior"));
        assertEquals(base[0] + 45, data.getMaxHP());
        ClassChanged changed = (ClassChanged) EVENTS.get(EVENTS.size() - 1);
        assertEquals(List.of(HumanEvolution.WARRIOR, "mymod:paladin"), List.of(changed.target(), changed.previousClassId()));
    }

    @Test
    void theAppliedClassIsSavedAndLoaded() {
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = join("human", 10, player);
        int[] base = stats(data);
        AscensionPlayers.startEvolution(player[0], "mymod:knight");
        CompoundTag tag = new CompoundTag();
        data.saveNBT(tag);
        // The saved tag records the applied class and each bonus amount separately: HP 10, MP 8,
        // speed 1, matching Knight's bonus.
        assertEquals(List.of("mymod:knight", 10, 8, 1), List.of(tag.m_128461_("AscensionCoreAppliedClass"),
                tag.m_128451_("AscensionCoreClassHP"), tag.m_128451_("AscensionCoreClassMP"),
                tag.m_128451_("AscensionCoreClassSPD")));
        // The Saving event is posted last and carries the very tag that was written.
        assertSame(tag, ((AscensionPlayerDataEvent.Saving) EVENTS.get(EVENTS.size() - 1)).tag());

        // The class name is rewritten in mixed case; loading normalises it back to mymod:knight.
        tag.m_128359_("ClassName", "MyMod:Knight");
        PlayerSpiderData loaded = join("human", 1, player);
        loaded.loadNBT(tag);
        assertEquals("mymod:knight", loaded.getClassName());
        // join cleared EVENTS, so the Loaded event is the first one recorded after this load.
        assertSame(tag, ((AscensionPlayerDataEvent.Loaded) EVENTS.get(0)).tag());
        // Removing the bonus restored from the tag brings the stats back to a fresh human's, which
        // shows the saved amounts were loaded.
        AscensionEvolutions.removeAppliedClassBonus(loaded);
        assertArrayEquals(base, stats(loaded));

        CompoundTag hero = new CompoundTag();
        join("mymod:hero", 1, player).saveNBT(hero);
        // RaceId is changed to spider, yet the loaded race is human, so the race follows the Hero
        // evolution rather than the tag.
        hero.m_128359_("RaceId", "spider");
        data.loadNBT(hero);
        assertEquals("human", data.getRaceId());
        CompoundTag saved = new CompoundTag();
        data.saveNBT(saved);
        // After loading the Hero tag, saving data still writes Knight as the applied class.
        assertEquals("mymod:knight", saved.m_128461_("AscensionCoreAppliedClass"));
    }

    @Test
    void classAndHumanRaceProgressionDriveLevelUps() {
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = join("human", 10, player);
        AscensionPlayers.startEvolution(player[0], "mymod:knight");
        int points = data.getSkillPoints(), attack = data.getAttack();
        EVENTS.clear();
        // From level 10, 5000 experience stops at Knight's maximum of 12. That gives 2 level-ups:
        // 2 × 35 = 70 points and 2 × 5 = 10 attack.
        AscensionPlayers.addRaceExperience(player[0], 5000);
        assertEquals(List.of(12, points + 70, attack + 10), List.of(data.getLevel(), data.getSkillPoints(), data.getAttack()));
        // Each level-up posts its own event, flattened here as old/new pairs 10→11 and 11→12.
        assertEquals(List.of(10, 11, 11, 12), levels());

        PlayerSpiderData hero = join("mymod:hero", 1, player);
        AscensionPlayers.addRaceExperience(player[0], 5000);
        // Hero stops at level 3 from level 1, and 2 level-ups × 50 = 100 points.
        assertEquals(List.of(3, 100), List.of(hero.getLevel(), hero.getSkillPoints()));
        assertEquals(List.of(1, 2, 2, 3), levels());
    }

    /**
     * Flattens each recorded LevelUp into its old and new level, in event order.
     */
    static List<Integer> levels() {
        List<Integer> levels = new ArrayList<>();
        for (Event e : EVENTS) {
            if (e instanceof AscensionPlayerDataEvent.LevelUp up) levels.addAll(List.of(up.oldLevel(), up.newLevel()));
        }
        return levels;
    }
}
