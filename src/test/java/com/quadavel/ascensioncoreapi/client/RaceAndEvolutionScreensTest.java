/*
 * Registers two addon starter races, a spider evolution, a human class and an override of a host
 * evolution, then runs mod loading and joins a server. The tests check that the host's race list,
 * starter packet, evolution screen and renderers use that data. The order in the static block
 * matters: definitions and the override are in place before load and setup. The listener that
 * copies the starter evolutions is added between load and setup, so it sees client setup. Tests
 * then share SERVER, CLIENT and the local player's data, which each test reinitialises through
 * localData() where it needs a given evolution.
 */
package com.quadavel.ascensioncoreapi.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.kumodesu.mod.client.gui.EvolutionScreen;
import com.kumodesu.mod.client.gui.RaceSelectionScreen;
import com.kumodesu.mod.client.renderer.SpiderGeoHelper;
import com.kumodesu.mod.client.renderer.SpiderRenderLayer;
import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;
import com.kumodesu.mod.client.renderer.model.SpiderModelConfig;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.kumodesu.mod.core.evolution.goblin.GoblinEvolution;
import com.kumodesu.mod.core.evolution.human.HumanEvolution;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.network.SelectRacePacket;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.BaseStats;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionAssets;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;
import com.quadavel.ascensioncoreapi.api.evolution.StarterRaceDefinition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.Test;

import standin.StandInLoader;

class RaceAndEvolutionScreensTest {
    private static final Minecraft CLIENT = Minecraft.m_91087_();
    /**
     * Six distinct ids, asset0 to asset5, passed to WEAVER's EvolutionAssets in that order. The
     * asset test reads them back as model, animation and texture, then as the human-form model,
     * animation and texture.
     */
    private static final ResourceLocation[] ASSETS = new ResourceLocation[6];
    private static final EvolutionDefinition WEAVER;
    private static final EvolutionDefinition WANDERER;
    private static final EvolutionDefinition QUEEN;
    private static final EvolutionDefinition KNIGHT;
    /**
     * Filled by the setup listener below with the starter evolutions as they stand during setup.
     */
    private static final List<Evolution> COMMON_STARTERS = new ArrayList<>();
    /**
     * SERVER is both the game the client joins and the server on which the starter packet is
     * tested.
     */
    private static final MinecraftServer SERVER = new MinecraftServer();

    static {
        for (int i = 0; i < ASSETS.length; i++) ASSETS[i] = new ResourceLocation("mymod", "asset" + i);
        // WEAVER spawns in dimension Level.f_46429_ at height 32, may evolve into mymod:knight,
        // and carries a 1.5 scale and its own assets. The packet and renderer tests check each of
        // these.
        WEAVER = register(starter("mymod:weaver", "spider").spawn(Level.f_46429_, 32).evolutions("mymod:knight")
                .presentation(1.5F, 0.6F, 0.6F, new EvolutionAssets(ASSETS[0], ASSETS[1], ASSETS[2], ASSETS[3], ASSETS[4], ASSETS[5])));
        // WANDERER is a starter with no spawn and no assets, used to show that the host falls back
        // to drawing the plain player.
        WANDERER = register(starter("mymod:wanderer", "human"));
        // QUEEN is not a starter. It follows the host's first spider and needs level 1 rather than
        // max level, plus one named requirement, so its requirement text reads "Level 1 or higher
        // + Ate 3 meals".
        QUEEN = register(EvolutionDefinition.builder("mymod:queen", "spider", "Queen", SpiderEvolution.MonsterRank.C)
                .baseStats(stats()).prerequisites("small_lesser_taratect").requireSourceMaxLevel(false).minimumLevel(1)
                .requirement("Ate 3 meals", evolver -> true));
        // KNIGHT is a class evolution reached from WEAVER. With WEAVER as the current evolution it
        // is the only choice, and the screen switches to human class selection.
        KNIGHT = register(EvolutionDefinition.builder("mymod:knight", "human", "Knight", SpiderEvolution.MonsterRank.D)
                .classEvolution().prerequisites("mymod:weaver"));
        // Overrides the host's small_taratect so that its requirement text becomes the given
        // condition, "Shed a skin", instead of a level rule. ZOA_ELE, left alone, still reads
        // "Reach max level".
        AscensionEvolutions.override(EvolutionOverride.builder("small_taratect").requireSourceMaxLevel(false)
                .acquisitionCondition(Component.m_237113_("Shed a skin"), evolver -> true).build());
        // What a dedicated server sees: common setup done, the client's race lists not yet installed.
        StandInLoader loader = new StandInLoader().load();
        // Added after load but before setup, so the copy runs during client setup. It records what
        // common code sees: the host starters, then the addon ones, without "random".
        ModList.get().getModContainerById("ascensioncoreapi").orElseThrow().getEventBus().addListener(
                (FMLClientSetupEvent event) -> COMMON_STARTERS.addAll(StarterRaceInfo.getStarterEvolutions()));
        loader.setup();
        // The client joins only after setup has run.
        CLIENT.joinServer(SERVER);
    }

    private static BaseStats stats() {
        return new BaseStats(40, 10, 10, 10, 5, 5, 5, 5, 5);
    }

    /**
     * The display name is the id without its first six characters, the "mymod:" prefix, so
     * "mymod:weaver" gives "weaver". Both starters share one rank, one set of base stats and one
     * race card.
     */
    private static EvolutionDefinition.Builder starter(String id, String race) {
        return EvolutionDefinition.builder(id, race, id.substring(6), SpiderEvolution.MonsterRank.F).baseStats(stats())
                .starterRace(new StarterRaceDefinition("Rank F", "Easy", 0x55FFFF, List.of("Thread Control"), "Spins webs."));
    }

    /**
     * Returns the built definition so that tests can compare host objects against it by identity.
     */
    private static EvolutionDefinition register(EvolutionDefinition.Builder builder) {
        EvolutionDefinition definition = builder.build();
        AscensionEvolutions.register(definition);
        return definition;
    }

    /**
     * Attaches to the local player and returns its data. The tests read and change that data
     * through repeated calls, which see the same state; the render-flag checks rely on this.
     */
    private static PlayerSpiderData localData() {
        return SpiderCapability.attach(CLIENT.f_91074_);
    }

    @Test
    void customStartersAreListedAndOnlyStartersMaySpawnAPlayer() {
        List<StarterRaceInfo> races = StarterRaceInfo.starterRaces();
        // The screen shows the same list object that starterRaces returns.
        assertSame(races, RaceSelectionScreen.races());
        // Addon starters come after the three host built-ins, in registration order, and before
        // "random", which stays last. So index 3 is WEAVER and index 4 is WANDERER.
        assertEquals(List.of("small_lesser_taratect", "human", "goblin", "mymod:weaver", "mymod:wanderer", "random"),
                races.stream().map(race -> race.raceId).toList());
        StarterRaceInfo weaver = races.get(3);
        assertSame(WEAVER, weaver.evolution);
        assertEquals(List.of("weaver", "Rank F", "Easy", 0x55FFFF, List.of("Thread Control"), "Spins webs."), List.of(
                weaver.name, weaver.rankLabel, weaver.difficultyLabel, weaver.difficultyColor, weaver.skills, weaver.description));
        assertTrue(StarterRaceInfo.getStarterEvolutions().containsAll(List.of(SpiderEvolution.SMALL_LESSER_TARATECT, WEAVER)));
        // The setup snapshot holds exactly five evolutions: "random" carries none and is skipped.
        assertEquals(List.of(SpiderEvolution.SMALL_LESSER_TARATECT, HumanEvolution.HUMAN, GoblinEvolution.GOBLIN, WEAVER, WANDERER),
                COMMON_STARTERS);

        ServerPlayer player = SERVER.placeNewPlayer(null);
        // One addon evolution that is not a starter, one host evolution that is not a starter, and
        // one unknown id; all three are rejected alike.
        List<String> refused = List.of("mymod:queen", "zoa_ele", "mymod:nothing");
        refused.forEach(id -> SelectRacePacket.receive(new SelectRacePacket(id), player));
        // Each rejection sends one message naming the id, with a translation key. It leaves the
        // player uninitialised and still in dimension Level.f_46428_.
        assertEquals(refused.stream().map(id -> "Rejected unauthorized starter race: " + id).toList(),
                player.messages().stream().map(Component::getString).toList());
        assertEquals("ascensioncoreapi.error.invalid_starter", ((MutableComponent) player.messages().get(0)).translationKey());
        assertFalse(SpiderCapability.get(player).isInitialized());
        assertEquals(Level.f_46428_, player.m_9236_().m_46472_());

        // A real starter is accepted: the player gets WEAVER and is moved to its spawn dimension
        // at y 32.
        SelectRacePacket.receive(new SelectRacePacket("mymod:weaver"), player);
        assertSame(WEAVER, SpiderCapability.get(player).getCurrentEvolution());
        assertEquals(Level.f_46429_, player.m_9236_().m_46472_());
        assertEquals(32, player.m_20186_());
    }

    @Test
    void raceSelectionPreviewDrawsCustomStartersOnly() {
        LocalPlayer player = CLIENT.f_91074_;
        RaceSelectionScreen screen = new RaceSelectionScreen();
        GuiGraphics graphics = new GuiGraphics();
        // The flag is set before rendering to check that the preview leaves it as it was.
        localData().setRenderRaceModel(true);
        SpiderGeoHelper.clearRenders();
        // Index 4 is WANDERER, which has no assets, so the screen draws the player entity and no
        // geo model.
        screen.select(4);
        screen.render(graphics, 300, 200, 0.0F);
        assertEquals(List.of(player), graphics.entities());
        assertTrue(localData().isRenderRaceModel());
        assertEquals(List.of(), SpiderGeoHelper.renders());

        // Index 3 is WEAVER: one geo render with its model asset, in GUI mode and with items_3d
        // lighting. The pose stack is back at depth 0 afterwards.
        screen.select(3);
        screen.render(graphics, 300, 200, 0.0F);
        SpiderGeoHelper.Render render = SpiderGeoHelper.renders().get(0);
        assertSame(WEAVER, render.evolution());
        assertSame(player, render.animatable().getPlayer());
        assertEquals(ASSETS[0], render.modelResource());
        assertTrue(render.inGui());
        assertEquals("items_3d", Lighting.mode());
        assertEquals(0, graphics.m_280168_().depth());

        // Index 0, a host starter, and index 9, past the end of the list, add neither a geo render
        // nor an entity draw. Each count stays at the single entry from before.
        screen.select(0);
        screen.render(graphics, 300, 200, 0.0F);
        screen.select(9);
        screen.render(graphics, 300, 200, 0.0F);
        assertEquals(1, SpiderGeoHelper.renders().size());
        assertEquals(1, graphics.entities().size());
    }

    @Test
    void evolutionScreenOffersCustomChoicesWithTheirRequirements() {
        PlayerSpiderData data = localData();
        // From the host's first spider, the choices are the host's next stage and then QUEEN.
        data.init(SpiderEvolution.SMALL_LESSER_TARATECT);
        EvolutionScreen screen = new EvolutionScreen(data);
        assertEquals(List.of(SpiderEvolution.SMALL_TARATECT, QUEEN), screen.availableEvolutions());
        assertFalse(screen.isHumanClassSelection());
        // The level rule comes first and is joined to each named requirement with " + ".
        assertEquals("Level 1 or higher + Ate 3 meals", screen.getRequirementText(QUEEN));
        assertEquals("Shed a skin", screen.getRequirementText(SpiderEvolution.SMALL_TARATECT));
        assertEquals("Reach max level", screen.getRequirementText(SpiderEvolution.ZOA_ELE));

        // WEAVER at level 10 can only become KNIGHT, a class, so the screen is a human class
        // selection.
        data.init(WEAVER);
        data.setLevel(10);
        data.setRenderRaceModel(true);
        EvolutionScreen classes = new EvolutionScreen(data);
        assertEquals(List.of(KNIGHT), classes.availableEvolutions());
        assertTrue(classes.isHumanClassSelection());

        GuiGraphics graphics = new GuiGraphics();
        SpiderGeoHelper.clearRenders();
        // KNIGHT has no assets, so the preview draws the player entity instead of a geo model and
        // keeps the render flag as it was.
        classes.renderModelPreview(graphics, 100, 200, 50, 150, 0, 0, KNIGHT);
        assertEquals(List.of(CLIENT.f_91074_), graphics.entities());
        assertEquals(List.of(), SpiderGeoHelper.renders());
        assertTrue(data.isRenderRaceModel());
    }

    @Test
    void customAssetsAndHumanFormReachTheHostRenderer() {
        // WEAVER's six assets come back in the order given to EvolutionAssets.
        assertEquals(List.of(ASSETS[0], ASSETS[1], ASSETS[2], ASSETS[3], ASSETS[4], ASSETS[5]), List.of(
                SpiderModelConfig.getModelResource(WEAVER), SpiderModelConfig.getAnimationResource(WEAVER),
                SpiderModelConfig.getTextureResource(WEAVER), SpiderModelConfig.getModelResourceHumanForm(WEAVER),
                SpiderModelConfig.getAnimationResourceHumanForm(WEAVER), SpiderModelConfig.getTextureResourceHumanForm(WEAVER)));
        // QUEEN registered no assets, so its human-form model falls back to a kumodesu resource.
        assertEquals(new ResourceLocation("kumodesu", "geo/queen_human.geo.json"), SpiderModelConfig.getModelResourceHumanForm(QUEEN));
        SpiderGeoAnimatable animatable = new SpiderGeoAnimatable(CLIENT.f_91074_);
        animatable.setEvolution(WEAVER);
        // With the human-form override on, SpiderModel uses the human-form texture, ASSETS[5].
        animatable.setHumanFormOverride(true);
        assertEquals(ASSETS[5], new SpiderModel().getTextureResource(animatable));

        PlayerSpiderData data = localData();
        data.init(WEAVER);
        data.setHumanForm(true);
        // First pass: human form on, race model off.
        data.setRenderRaceModel(false);
        SpiderGeoHelper.clearRenders();
        SpiderRenderLayer layer = new SpiderRenderLayer();
        layer.render(new PoseStack(), CLIENT.m_91269_().m_110104_(), 15, CLIENT.f_91074_, 0, 0, 0, 0, 0, 0);
        data.setHumanForm(false);
        data.setRenderRaceModel(true);
        layer.render(new PoseStack(), CLIENT.m_91269_().m_110104_(), 15, CLIENT.f_91074_, 0, 0, 0, 0, 0, 0);
        List<SpiderGeoHelper.Render> renders = SpiderGeoHelper.renders();
        // The human-form pass draws at scale 1.0 with the human-form model and texture, even with
        // the race model off. The race-model pass draws at WEAVER's 1.5 scale with its main model,
        // so the presentation scale applies only outside human form.
        assertEquals(List.of(true, 1.0F, ASSETS[3], ASSETS[5]), List.of(renders.get(0).humanForm(), renders.get(0).scale(),
                renders.get(0).modelResource(), renders.get(0).texture()));
        assertEquals(List.of(false, 1.5F, ASSETS[0]), List.of(renders.get(1).humanForm(), renders.get(1).scale(),
                renders.get(1).modelResource()));
    }
}
