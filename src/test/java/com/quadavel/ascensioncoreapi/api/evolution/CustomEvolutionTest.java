/*
 * Registers two custom evolutions before starting the shared test game: Queen, a tiger-race form
 * reached from small_lesser_taratect, and Empress, a custom-race form reached from Queen. It also
 * registers chained migrations and a fallback for unknown saved ids. The tests cover host
 * registries, builder validation, race initialisation, evolving into Queen and then Empress,
 * race-family and presentation lookups, and loading of saved ids. Queen's requirement lambdas log
 * each call to CHECKS, so tests see which checks ran and in what order. Listeners record events,
 * cancel Before events while cancel is true, and note the race when evolution completes.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import static com.kumodesu.mod.core.evolution.spider.SpiderEvolution.SMALL_LESSER_TARATECT;
import static com.kumodesu.mod.core.evolution.spider.SpiderEvolution.SMALL_TARATECT;
import static org.junit.jupiter.api.Assertions.*;

import com.kumodesu.mod.core.entity.GenericKumodesuMob;
import com.kumodesu.mod.core.evolution.BoundBoxRegistry;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.RaceGrowth.StatDelta;
import com.kumodesu.mod.core.evolution.SizeHandler;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import com.kumodesu.mod.core.skill.AppraisalService;
import com.kumodesu.mod.data.EvolutionRenderRegistry;
import com.quadavel.ascensioncoreapi.TestGame;
import com.quadavel.ascensioncoreapi.api.AscensionPlayers;
import com.quadavel.ascensioncoreapi.api.AscensionPlayers.RaceResult;
import com.quadavel.ascensioncoreapi.api.event.AscensionEvolutionEvent;
import com.quadavel.ascensioncoreapi.api.event.AscensionPlayerDataEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class CustomEvolutionTest {
    static final List<Event> EVENTS = new ArrayList<>();
    static final List<String> CHECKS = new ArrayList<>();
    /**
     * Read live by Queen's lambdas and listeners; a test that flips one restores it (true, or
     * false for cancel) because other tests share them.
     */
    static boolean flag = true, serverFlag = true, acquire = true, cancel;
    /**
     * Bumped by Queen's onInitialized and onEvolved hooks; tests compare against a value read
     * first, since earlier tests may already have raised them.
     */
    static int initialized, evolved;
    static String raceAtCompletion;
    /**
     * Each check calls CHECKS.add, which returns true for ArrayList, before its flag, so every
     * check that runs is logged. Progression (20, 45, 70) traces as: Empress offered at level 20,
     * 45 points per level-up and 70 on evolving. Growth gives +7 HP per level and the bonus +100
     * HP. Presentation scale 2.5 and box 1.2 × 0.9 feed SizeHandler and BoundBoxRegistry; render
     * scales are 0.5 and 0.7.
     */
    static final EvolutionDefinition QUEEN = EvolutionDefinition.builder("mymod:queen", "tiger", "Queen", MonsterRank.C)
            .prerequisites("small_lesser_taratect").evolutions("mymod:empress").minimumLevel(5)
            .requirement("Flag", e -> CHECKS.add("flag") && flag)
            .serverRequirement(Component.m_237113_("Server flag"), e -> CHECKS.add("server") && serverFlag)
            .acquisitionCondition(e -> CHECKS.add("acquire") && acquire)
            .progression(20, 45, 70).baseStats(new BaseStats(90, 11, 12, 13, 14, 15, 16, 17, 18))
            .growth((d, l, p, o, u) -> new StatDelta(7, 0, 0, 0, 0, 0, 0, 0, 0))
            .evolutionBonus((d, p, o) -> new StatDelta(100, 0, 0, 0, 0, 0, 0, 0, 0))
            .baseSkill("appraisal", 3).evolutionSkill("detection", 2)
            .presentation(2.5f, 1.2f, 0.9f, null).renderScales(0.5f, 0.7f)
            .onInitialized(d -> initialized++).onEvolved(d -> evolved++).build();
    /**
     * Its race is namespaced; theBuilderRejectsBadValues shows an unprefixed race such as arachne
     * is refused.
     */
    static final EvolutionDefinition EMPRESS = EvolutionDefinition.builder("mymod:empress", "mymod:arachne", "Empress",
            MonsterRank.A).prerequisites("mymod:queen").baseStats(new BaseStats(1, 0, 0, 0, 0, 0, 0, 0, 0)).build();
    static final MinecraftServer SERVER;

    static {
        AscensionEvolutions.register(QUEEN);
        AscensionEvolutions.register(EMPRESS);
        // Migrations chain: ancient_queen → old_queen → queen, and old_cub maps onto the built-in
        // small_taratect.
        AscensionEvolutions.migrate("mymod:old_queen", "mymod:queen");
        AscensionEvolutions.migrate("mymod:ancient_queen", "mymod:old_queen");
        AscensionEvolutions.migrate("mymod:old_cub", "small_taratect");
        // Saved ids that neither exist nor migrate load as small_lesser_taratect.
        AscensionEvolutions.missingEvolutionFallback("small_lesser_taratect");
        SERVER = TestGame.start();
        MinecraftForge.EVENT_BUS.addListener((AscensionEvolutionEvent e) -> EVENTS.add(e));
        MinecraftForge.EVENT_BUS.addListener((AscensionPlayerDataEvent.Initialized e) -> EVENTS.add(e));
        MinecraftForge.EVENT_BUS.addListener((AscensionEvolutionEvent.Before e) -> e.setCanceled(cancel));
        // Records the race as seen by Completed, showing it has already switched to the target's
        // race.
        MinecraftForge.EVENT_BUS.addListener((AscensionEvolutionEvent.Completed e) ->
                raceAtCompletion = e.data().getRaceId());
    }

    static PlayerSpiderData joinAs(String id, ServerPlayer[] out) {
        out[0] = TestGame.join();
        // The assertion fails a test at once if initialisation does not succeed.
        assertEquals(RaceResult.INITIALIZED, AscensionPlayers.initializeRace(out[0], id));
        return SpiderCapability.get(out[0]);
    }

    @Test
    void aRegisteredDefinitionIsInstalledInTheHostRegistries() {
        assertSame(QUEEN, Evolution.fromId("mymod:queen"));
        assertSame(QUEEN, AscensionEvolutions.find("MyMod:Queen").orElseThrow());
        assertSame(QUEEN, AscensionEvolutions.findAny("mymod:queen").orElseThrow());
        assertSame(QUEEN, AscensionEvolutions.resolve("mymod:queen").orElseThrow());
        assertArrayEquals(new float[] {1.2f, 0.9f}, BoundBoxRegistry.getOverride("mymod:queen"));
        assertEquals(0.5f, EvolutionRenderRegistry.getInventoryScale("mymod:queen"));
        assertEquals(0.7f, EvolutionRenderRegistry.getPreviewScale("mymod:queen"));
        // Queueing is closed after setup, so registering again is refused.
        assertThrows(IllegalStateException.class, () -> AscensionEvolutions.register(EMPRESS));
    }

    @Test
    void theBuilderRejectsBadValues() {
        BaseStats stats = new BaseStats(1, 0, 0, 0, 0, 0, 0, 0, 0);
        ResourceLocation path = new ResourceLocation("mymod", "x");
        // An evolution id without a namespace is refused by builder.
        assertThrows(IllegalArgumentException.class, () -> EvolutionDefinition.builder("queen", "spider", "Q", MonsterRank.C));
        assertThrows(IllegalArgumentException.class, () -> EvolutionDefinition.builder("mymod:q", "arachne", "Q", MonsterRank.C));
        EvolutionDefinition.Builder builder = EvolutionDefinition.builder("mymod:q", "human", "Q", MonsterRank.C);
        // Setting a race family is refused on this human-race builder.
        assertThrows(IllegalStateException.class, () -> builder.raceFamily(RaceFamily.CUSTOM));
        // The builder is marked as a class evolution here; with base stats also set, build refuses
        // it.
        assertThrows(IllegalStateException.class, () -> builder.classEvolution().baseStats(stats).build());
        // The null sixth entry makes these assets partial, and build refuses them.
        EvolutionAssets partial = new EvolutionAssets(path, path, path, path, path, null);
        assertThrows(IllegalStateException.class, () -> EvolutionDefinition.builder("mymod:q", "spider", "Q", MonsterRank.C)
                .baseStats(stats).presentation(1, 1, 1, partial).build());
        // 0 as the first progression value, a NaN scale and a negative render scale are each
        // refused as arguments.
        assertThrows(IllegalArgumentException.class, () -> builder.progression(0, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> builder.presentation(Float.NaN, 1, 1, null));
        assertThrows(IllegalArgumentException.class, () -> builder.renderScales(1, -1));
    }

    @Test
    void initializingARaceTakesTheDefinitionsStatsAndSkills() {
        EVENTS.clear();
        int hooks = initialized;
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = joinAs("mymod:queen", player);
        assertSame(QUEEN, data.getCurrentEvolution());
        assertEquals("tiger", data.getRaceId());
        assertArrayEquals(new int[] {90, 11, 12, 13, 14, 15, 16, 17, 18}, new int[] {data.getMaxHP(), data.getMaxMP(),
                data.getMaxSPYellow(), data.getMaxSPRed(), data.getAttack(), data.getDefense(), data.getMagic(),
                data.getResistance(), data.getSpeed()});
        assertEquals(3, data.getSkillInstance("appraisal").getLevel());
        assertEquals(hooks + 1, initialized);
        AscensionPlayerDataEvent.Initialized event = (AscensionPlayerDataEvent.Initialized) EVENTS.get(0);
        assertSame(data, event.data());
        assertSame(QUEEN, event.evolution());
        // Current values start at the base maxima: 90 read through m_21223_, MP 11 and SP 12 and
        // 13.
        assertEquals(List.of(90f, 11, 12, 13), List.of(player[0].m_21223_(), data.getMP(), data.getSPYellow(), data.getSPRed()));
        // A second initialisation of the same player is reported, not applied.
        assertEquals(RaceResult.ALREADY_INITIALIZED, AscensionPlayers.initializeRace(player[0], "mymod:queen"));

        // A built-in form takes the host's own stats and skills, and Queen's onInitialized hook
        // does not run.
        PlayerSpiderData builtIn = joinAs("small_taratect", player);
        assertEquals(List.of(60, 80, 2), List.of(builtIn.getMaxHP(), builtIn.getMaxSPYellow(),
                builtIn.getSkillInstance("thread_control").getLevel()));
        assertEquals(hooks + 1, initialized);
        assertEquals(RaceResult.UNKNOWN_EVOLUTION, AscensionPlayers.initializeRace(TestGame.join(), "no_such_form"));
        // A ServerPlayer built directly, not through TestGame.join, has no capability to
        // initialise.
        assertEquals(RaceResult.MISSING_CAPABILITY,
                AscensionPlayers.initializeRace(new ServerPlayer(SERVER.m_129783_(), null), "mymod:queen"));
    }

    /**
     * Clears CHECKS, asks whether Queen is offered from small_lesser_taratect, and asserts which
     * requirement checks ran, in that order.
     */
    boolean offered(PlayerSpiderData data, List<String> checks) {
        CHECKS.clear();
        boolean offered = AscensionEvolutions.possibleFrom(SMALL_LESSER_TARATECT, data).contains(QUEEN);
        assertEquals(checks, CHECKS);
        return offered;
    }

    @Test
    void aBuiltInEvolvesIntoTheCustomOneAndOnIntoTheSecond() {
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = joinAs("small_lesser_taratect", player);
        // At levels 4 and 9 no check runs, even though Queen's minimum level is 5; the checks
        // start at level 10.
        data.setLevel(4);
        assertFalse(offered(data, List.of()));
        data.setLevel(9);
        assertFalse(offered(data, List.of()));
        data.setLevel(10);
        flag = false;
        // Checks run in the order flag, server, acquire, and the first failure stops the rest.
        assertFalse(offered(data, List.of("flag")));
        flag = true;
        serverFlag = false;
        assertFalse(offered(data, List.of("flag", "server")));
        // With false as its second argument canAcquire still returns true while the server
        // requirement fails.
        assertTrue(QUEEN.canAcquire(data, false));
        serverFlag = true;
        acquire = false;
        assertFalse(offered(data, List.of("flag", "server", "acquire")));
        assertFalse(AscensionPlayers.startEvolution(player[0], "mymod:queen"));
        acquire = true;
        // The built-in target comes before the custom one.
        assertEquals(List.of(SMALL_TARATECT, QUEEN), AscensionEvolutions.possibleFrom(SMALL_LESSER_TARATECT, data));

        EVENTS.clear();
        cancel = true;
        assertFalse(AscensionPlayers.startEvolution(player[0], "mymod:queen"));
        // The cancelled Before leaves no target evolution set.
        assertEquals("", data.getTargetEvolutionId());
        cancel = false;
        assertTrue(AscensionPlayers.startEvolution(player[0], "mymod:queen"));
        // Events were not cleared after the cancelled attempt, so two Before events come before
        // Started.
        assertEquals(List.of(AscensionEvolutionEvent.Before.class, AscensionEvolutionEvent.Before.class,
                AscensionEvolutionEvent.Started.class), EVENTS.stream().map(Object::getClass).toList());
        assertSame(QUEEN, ((AscensionEvolutionEvent) EVENTS.get(2)).target());
        int hp = data.getMaxHP(), points = data.getSkillPoints(), hooks = evolved;
        // Finalising applies Queen: HP +100 from the bonus, +70 points, detection at level 2, and
        // the level reset to 1.
        data.finalizeEvolution();
        assertSame(QUEEN, data.getCurrentEvolution());
        assertEquals(List.of(hp + 100, points + 70, 2, 1), List.of(data.getMaxHP(), data.getSkillPoints(),
                data.getSkillInstance("detection").getLevel(), data.getLevel()));
        // EVENTS.get(3) is the Completed event, which follows the three above; the race it saw is
        // already tiger.
        AscensionEvolutionEvent completed = (AscensionEvolutionEvent) EVENTS.get(3);
        assertEquals(List.of(SMALL_LESSER_TARATECT, QUEEN, "tiger", hooks + 1),
                List.of(completed.source(), completed.target(), raceAtCompletion, evolved));

        AscensionPlayers.addRaceExperience(player[0], 100);
        // 100 experience reaches level 2: HP +7 from growth on top of the +100, and points 70 + 45
        // = 115.
        assertEquals(List.of(2, hp + 107, points + 115), List.of(data.getLevel(), data.getMaxHP(), data.getSkillPoints()));
        // At level 2 nothing is offered; at level 20 Empress is.
        assertEquals(List.of(), QUEEN.getPossibleEvolutions(data));
        data.setLevel(20);
        assertEquals(List.of(EMPRESS), QUEEN.getPossibleEvolutions(data));
        assertTrue(AscensionPlayers.startEvolution(player[0], "mymod:empress"));
        data.finalizeEvolution();
        assertSame(EMPRESS, data.getCurrentEvolution());
        assertEquals("mymod:arachne", raceAtCompletion);
    }

    @Test
    void theRaceFamilyAndPresentationFollowTheDefinition() {
        ServerPlayer[] player = new ServerPlayer[1];
        PlayerSpiderData data = joinAs("mymod:queen", player);
        // The race flags follow the tiger race of Queen; Empress's namespaced race is reported as
        // CUSTOM.
        assertEquals(List.of(true, false, false), List.of(data.isTigerRace(), data.isSpiderRace(), data.isHumanRace()));
        assertEquals(List.of(true, false, false), List.of(QUEEN.isTigerRace(), QUEEN.isSpiderRace(), EMPRESS.isTigerRace()));
        assertEquals(RaceFamily.CUSTOM, AscensionEvolutions.raceFamily(EMPRESS));
        // SizeHandler and GenericKumodesuMob both return Queen's presentation scale of 2.5.
        assertEquals(2.5f, SizeHandler.getScaleForEvolution(QUEEN));
        assertEquals(2.5f, GenericKumodesuMob.getScaleForEvolution(QUEEN));
        assertEquals("Taratect LV1", AppraisalService.executeAppraisalLogic(player[0], true).description());
        assertEquals("Taratect (unblockable)", AppraisalService.executeUnblockableAppraisal(player[0]).description());
    }

    /**
     * Builds a tag holding only an evolution id and RaceId spider, and loads it into a fresh
     * player's data.
     */
    static PlayerSpiderData load(String evolutionId) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Evolution", evolutionId);
        tag.m_128359_("RaceId", "spider");
        PlayerSpiderData data = SpiderCapability.get(TestGame.join());
        data.loadNBT(tag);
        return data;
    }

    @Test
    void savedEvolutionsLoadThroughMigrationsOrTheFallback() {
        PlayerSpiderData migrated = load("mymod:ancient_queen");
        assertSame(QUEEN, migrated.getCurrentEvolution());
        // The race follows the migrated evolution rather than the saved RaceId.
        assertEquals("tiger", migrated.getRaceId());
        assertSame(SMALL_TARATECT, load("mymod:old_cub").getCurrentEvolution());
        // mymod:deleted neither exists nor migrates, so the fallback applies.
        assertSame(SMALL_LESSER_TARATECT, load("mymod:deleted").getCurrentEvolution());
    }
}
