/*
 * Defines the event pair around granting or revoking a skill or title in a player's spider data.
 * Before is cancelable and After is not, so listeners can veto a change on Before and only react
 * on After. Both carry the same data, content type, action and content ID.
 */
package com.quadavel.ascensioncoreapi.api.event;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class AscensionContentEvent extends Event {
    public enum ContentType { SKILL, TITLE }
    public enum Action { GRANT, REVOKE }

    private final PlayerSpiderData data;
    private final ContentType type;
    private final Action action;
    /**
     * Plain string ID; type tells whether it names a skill or a title.
     */
    private final String id;

    protected AscensionContentEvent(PlayerSpiderData data, ContentType type, Action action, String id) {
        this.data = data;
        this.type = type;
        this.action = action;
        this.id = id;
    }

    public PlayerSpiderData data() { return data; }
    public ContentType type() { return type; }
    public Action action() { return action; }
    public String id() { return id; }

    @Cancelable
    public static final class Before extends AscensionContentEvent {
        public Before(PlayerSpiderData data, ContentType type, Action action, String id) {
            super(data, type, action, id);
        }
    }

    public static final class After extends AscensionContentEvent {
        public After(PlayerSpiderData data, ContentType type, Action action, String id) {
            super(data, type, action, id);
        }
    }
}
