/*
 * Queues skill-to-damage-element bindings from add-on code and later writes them into the
 * skill-element map exposed through the accessor mixin. bindSkill accepts entries only until
 * installQueued has run once. installQueued checks each queued skill id against SkillManager,
 * copies the bindings, clears the queue and closes registration. Both methods synchronize on the
 * class, so the queue and the installed flag change together.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.logic.DamageElement;
import com.kumodesu.mod.core.skill.SkillManager;
import com.quadavel.ascensioncoreapi.mixin.DamageElementAccessor;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Deferred binding path for skills registered by add-on initializers.
 */
public final class AscensionDamageElements {
    /**
     * Keys are normalized ids, and insertion order is kept, so bindings install in the order they
     * were queued.
     */
    private static final Map<String, DamageElement> PENDING = new LinkedHashMap<>();
    /**
     * Set to true once by installQueued and never reset; from then on bindSkill throws.
     */
    private static boolean installed;

    private AscensionDamageElements() {}

    public static synchronized void bindSkill(final String skillId,
            final DamageElement element) {
        if (installed) {
            throw new IllegalStateException(
                    "Damage-element registration is closed after common setup");
        }
        // Normalizing first makes "Fire Bolt", "fire-bolt" and "fire_bolt" all become "fire_bolt",
        // so they count as one id.
        final String normalized = normalize(skillId);
        // A null element fails before the map is touched; putIfAbsent returns the earlier element
        // for a repeated id, so a duplicate is rejected rather than replacing it.
        if (PENDING.putIfAbsent(normalized, Objects.requireNonNull(element,
                "element")) != null) {
            throw new IllegalArgumentException(
                    "Damage element already queued for " + normalized);
        }
    }

    /** Installs all pending bindings; later calls install nothing and return zero. */
    public static synchronized int installQueued() {
        if (installed) {
            return 0;
        }
        for (Map.Entry<String, DamageElement> binding : PENDING.entrySet()) {
            if (SkillManager.getSkill(binding.getKey()).isEmpty()) {
                throw new IllegalStateException(
                        "Unknown skill in damage-element binding: "
                                + binding.getKey());
            }
            DamageElementAccessor.ascensioncoreapi$getSkillElements()
                    .put(binding.getKey(), binding.getValue());
        }
        // Size is read before the clear, so three queued bindings return 3.
        int count = PENDING.size();
        PENDING.clear();
        installed = true;
        return count;
    }

    private static String normalize(final String id) {
        return Objects.requireNonNull(id, "skillId")
                .toLowerCase(Locale.ROOT)
                .replace(' ', '_')
                .replace('-', '_');
    }
}
