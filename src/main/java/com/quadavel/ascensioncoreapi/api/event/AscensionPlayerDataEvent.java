/*
 * Defines notification events for a player's spider data: loading from and saving to an NBT
 * CompoundTag, first initialization with an Evolution, and level changes. None of them is
 * cancelable; each carries the data it concerns plus the values for its step.
 */
package com.quadavel.ascensioncoreapi.api.event;

import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.eventbus.api.Event;

public abstract class AscensionPlayerDataEvent extends Event {
    private final PlayerSpiderData data;

    protected AscensionPlayerDataEvent(PlayerSpiderData data) { this.data = data; }
    public PlayerSpiderData data() { return data; }

    public static final class Loaded extends AscensionPlayerDataEvent {
        private final CompoundTag tag;
        public Loaded(PlayerSpiderData data, CompoundTag tag) {
            super(data);
            this.tag = tag;
        }
        public CompoundTag tag() { return tag; }
    }

    /**
     * Stores the CompoundTag reference it is given, so changes a listener makes through tag() land
     * on the same object the firing code passed in.
     */
    public static final class Saving extends AscensionPlayerDataEvent {
        private final CompoundTag tag;
        public Saving(PlayerSpiderData data, CompoundTag tag) {
            super(data);
            this.tag = tag;
        }
        public CompoundTag tag() { return tag; }
    }

    public static final class Initialized extends AscensionPlayerDataEvent {
        private final Evolution evolution;
        public Initialized(PlayerSpiderData data, Evolution evolution) {
            super(data);
            this.evolution = evolution;
        }
        public Evolution evolution() { return evolution; }
    }

    public static final class LevelUp extends AscensionPlayerDataEvent {
        private final int oldLevel;
        private final int newLevel;
        /**
         * Both levels are stored as given; nothing here requires newLevel to exceed oldLevel.
         */
        public LevelUp(PlayerSpiderData data, int oldLevel, int newLevel) {
            super(data);
            this.oldLevel = oldLevel;
            this.newLevel = newLevel;
        }
        public int oldLevel() { return oldLevel; }
        public int newLevel() { return newLevel; }
    }
}
