/*
 * Checks that links between the given custom evolutions are declared on both sides. If a source
 * lists a target among its evolution ids, the target must list the source as a prerequisite, and
 * the reverse must hold too. Ids that match no definition in the collection are ignored, so links
 * to outside evolutions pass. The first mismatch throws IllegalStateException.
 */
package com.quadavel.ascensioncoreapi.api.evolution;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class EvolutionGraphValidator {
    private EvolutionGraphValidator() { }

    static void validate(Collection<EvolutionDefinition> definitions) {
        // Definitions sharing an id overwrite earlier ones, so only the last one is used as a link
        // target.
        Map<String, EvolutionDefinition> byId = new LinkedHashMap<>();
        definitions.forEach(definition -> byId.put(definition.getId(), definition));
        for (EvolutionDefinition source : definitions) {
            for (String targetId : source.possibleEvolutionIds()) {
                EvolutionDefinition target = byId.get(targetId);
                if (target != null && !target.prerequisiteIds()
                        .contains(source.getId())) {
                    throw new IllegalStateException("Custom evolution link "
                            + source.getId() + " -> " + targetId
                            + " is missing the reciprocal prerequisite");
                }
            }
            for (String prerequisiteId : source.prerequisiteIds()) {
                EvolutionDefinition prerequisite = byId.get(prerequisiteId);
                if (prerequisite != null && !prerequisite.possibleEvolutionIds()
                        .contains(source.getId())) {
                    throw new IllegalStateException("Custom evolution prerequisite "
                            + prerequisiteId + " -> " + source.getId()
                            + " is missing the reciprocal evolution link");
                }
            }
        }
    }
}
