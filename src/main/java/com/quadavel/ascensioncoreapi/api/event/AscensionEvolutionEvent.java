/*
 * Defines events around a player's evolution from a source to a target Evolution, each carrying
 * the player's spider data. Before and BeforeClassChange are cancelable, so listeners can stop the
 * step; Started, Completed and ClassChanged are not and only report. The class-change pair also
 * carries the class ID held before the change, as a string.
 */
package com.quadavel.ascensioncoreapi.api.event;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class AscensionEvolutionEvent extends Event {
    private final PlayerSpiderData data;
    private final Evolution source;
    private final Evolution target;

    protected AscensionEvolutionEvent(PlayerSpiderData data, Evolution source, Evolution target) {
        this.data = data;
        this.source = source;
        this.target = target;
    }

    public PlayerSpiderData data() { return data; }
    public Evolution source() { return source; }
    public Evolution target() { return target; }

    @Cancelable
    public static final class Before extends AscensionEvolutionEvent {
        public Before(PlayerSpiderData data, Evolution source, Evolution target) {
            super(data, source, target);
        }
    }

    /**
     * Started and Completed have the same fields and differ only by type, so listeners pick the
     * phase by subscribing to the class.
     */
    public static final class Started extends AscensionEvolutionEvent {
        public Started(PlayerSpiderData data, Evolution source, Evolution target) {
            super(data, source, target);
        }
    }

    public static final class Completed extends AscensionEvolutionEvent {
        public Completed(PlayerSpiderData data, Evolution source, Evolution target) {
            super(data, source, target);
        }
    }

    @Cancelable
    public static final class BeforeClassChange extends AscensionEvolutionEvent {
        /**
         * Class ID before the change; the new one is not stored in this event.
         */
        private final String previousClassId;

        public BeforeClassChange(PlayerSpiderData data, Evolution source, Evolution target, String previousClassId) {
            super(data, source, target);
            this.previousClassId = previousClassId;
        }

        public String previousClassId() { return previousClassId; }
    }

    /**
     * Non-cancelable counterpart of BeforeClassChange, with the same previous class ID field.
     */
    public static final class ClassChanged extends AscensionEvolutionEvent {
        private final String previousClassId;

        public ClassChanged(PlayerSpiderData data, Evolution source, Evolution target, String previousClassId) {
            super(data, source, target);
            this.previousClassId = previousClassId;
        }

        public String previousClassId() { return previousClassId; }
    }
}
