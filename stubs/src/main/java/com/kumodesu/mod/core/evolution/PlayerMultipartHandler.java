// Stand-in for the KumoDesu host mod's PlayerMultipartHandler: builds a player's hitbox parts from its evolution's hitbox.
package com.kumodesu.mod.core.evolution;

import dev.customhitboxlib.api.MultipartHelper;
import dev.customhitboxlib.api.PartPositioners;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;

public final class PlayerMultipartHandler {
    public static final float DEFAULT_WIDTH = 0.6F;
    public static final float DEFAULT_HEIGHT = 1.8F;

    private PlayerMultipartHandler() {}

    /**
     * Replaces the entity's parts with a body of the evolution's hitbox size (BoundBoxRegistry override, else the
     * default player size): one pickable, colliding "body" part that turns with the entity; null evolution: no parts.
     */
    public static void refreshParts(LivingEntity entity, Evolution evolution) {
        removeAllParts(entity);
        if (evolution == null) return;
        float[] size = BoundBoxRegistry.getOverride(evolution.getId());
        float width = size != null ? size[0] : DEFAULT_WIDTH;
        float height = size != null ? size[1] : DEFAULT_HEIGHT;
        MultipartHelper.addPart(entity, "body", width, height, PartPositioners.rotating(0.0, 0.0, 0.0),
                true, false, true, false);
    }

    public static void removeAllParts(LivingEntity entity) {
        for (String name : List.copyOf(MultipartHelper.parts(entity).keySet())) MultipartHelper.removePart(entity, name);
    }
}
