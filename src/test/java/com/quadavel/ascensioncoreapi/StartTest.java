/*
 * Checks startup with one item of each kind queued by an add-on before loading. After setup, each
 * queued skill, title, evolution and damage binding is present in the host, and standard error
 * reports the four counts with the host version. On a matching host, no compatibility crash
 * section is shown.
 */
package com.quadavel.ascensioncoreapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kumodesu.mod.core.evolution.spider.SpiderEvolution;
import com.kumodesu.mod.core.logic.DamageElement;
import com.kumodesu.mod.core.skill.Skill;
import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;
import com.quadavel.ascensioncoreapi.api.AscensionDamageElements;
import com.quadavel.ascensioncoreapi.api.AscensionSkills;
import com.quadavel.ascensioncoreapi.api.AscensionTitles;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.BaseStats;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.CrashReportCallables;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;

import standin.StandInLoader;

class StartTest {
    @Test
    void setupInstallsQueuedContentAndLogsTheCounts() {
        // Registrations made before the loader runs are only queued and are installed by the setup
        // step, which is why every count in the log line below is 1.
        AscensionSkills.register(new Skill("mymod:web_shot", "Web Shot"));
        AscensionTitles.register(new TitleDefinition("Web Weaver", false));
        AscensionEvolutions.register(EvolutionDefinition.builder("mymod:queen", "spider", "Queen",
                SpiderEvolution.MonsterRank.C).baseStats(new BaseStats(50, 10, 10, 10, 5, 5, 5, 5, 5)).build());
        AscensionDamageElements.bindSkill("mymod:web_shot", DamageElement.POISON);

        // Loading without setup already registers the network channel, so the channel is checked
        // before setup runs.
        StandInLoader loader = new StandInLoader().load();
        assertNotNull(NetworkRegistry.channel(new ResourceLocation("ascensioncoreapi", "registry")));
        // Standard error is swapped for a buffer only around setup and restored in finally, so a
        // failing setup still leaves System.err as it was.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            loader.setup();
        } finally {
            System.setErr(err);
        }

        assertTrue(log.toString().contains("Ascension Core API installed 1 skill definitions, 1 title definitions, "
                + "1 evolution definitions, and 1 damage bindings for Kumodesu 0.3.6"), log.toString());
        assertTrue(SkillManager.getSkill("mymod:web_shot").isPresent());
        assertTrue(TitleRegistry.get("Web Weaver").isPresent());
        assertTrue(AscensionEvolutions.find("mymod:queen").isPresent());
        // The compatibility section is registered, and shown only while the host version is wrong.
        assertEquals(java.util.List.of(), CrashReportCallables.shownSections());
    }
}
