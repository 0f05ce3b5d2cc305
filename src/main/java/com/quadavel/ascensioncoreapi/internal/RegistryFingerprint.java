/*
 * Reduces the skill, title, evolution, evolution-override and migration registries to one
 * newline-joined text of pipe-separated lines, sorting each group, and returns its SHA-256 digest
 * as lowercase hex. Sorting makes the digest independent of the order in which the registries
 * iterate. Any added, removed or changed entry, or any change to a field that evolutionEntry
 * writes, alters the digest.
 */
package com.quadavel.ascensioncoreapi.internal;

import com.kumodesu.mod.core.skill.SkillManager;
import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/** Creates a stable SHA-256 fingerprint of the race-relevant Kumodesu registry catalog. */
public final class RegistryFingerprint {
    private RegistryFingerprint() {
    }

    public static String current() {
        List<String> entries = new ArrayList<>();
        // Each skill line also records the unique and ruler flags, so flipping either flag changes
        // the fingerprint; for an id abc that is unique but not a ruler skill, the line is
        // skill|abc|unique=true|ruler=false.
        SkillManager.getAllSkillNames().stream().sorted().forEach(id -> entries.add("skill|" + id
                + "|unique=" + SkillManager.isUniqueSkill(id)
                + "|ruler=" + SkillManager.isRulerSkill(id)));
        // Titles contribute only their names, so changing any other title field leaves the
        // fingerprint unchanged.
        TitleRegistry.getAll().stream().map(TitleDefinition::getName).sorted()
                .forEach(id -> entries.add("title|" + id));
        AscensionEvolutions.registered().stream()
                .sorted((a, b) -> a.getId().compareTo(b.getId()))
                .map(RegistryFingerprint::evolutionEntry)
                .forEach(entries::add);
        AscensionEvolutions.registeredOverrides().stream()
                .sorted((a, b) -> a.id().compareTo(b.id()))
                .forEach(override -> entries.add("evolution_override|" + override.id()));
        AscensionEvolutions.migrations().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> entries.add("migration|" + entry.getKey() + "|" + entry.getValue()));
        return sha256(String.join("\n", entries));
    }

    /**
     * prerequisiteIds and possibleEvolutionIds are written through their own toString and are not
     * sorted here, so their order affects the fingerprint as well as their contents.
     */
    private static String evolutionEntry(EvolutionDefinition definition) {
        return String.join("|",
                "evolution",
                definition.getId(),
                definition.getRaceId(),
                definition.raceFamily().name(),
                definition.getRank().name(),
                Integer.toString(definition.getMaxLevel()),
                Integer.toString(definition.getSkillPointsPerLevel()),
                Integer.toString(definition.getEvolutionBonusPoints()),
                Boolean.toString(definition.isClass()),
                definition.renderMode().name(),
                definition.prerequisiteIds().toString(),
                definition.possibleEvolutionIds().toString());
    }

    /**
     * SHA-256 gives 32 bytes, which HexFormat.of() renders as 64 lowercase hex digits; encoding
     * the text as UTF-8 makes non-ASCII ids hash the same on every platform.
     */
    private static String sha256(String value) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException impossible) {
            // Every Java platform must support SHA-256, so this checked exception is rethrown as
            // an unchecked one rather than passed on to callers.
            throw new IllegalStateException("SHA-256 is unavailable", impossible);
        }
    }
}
