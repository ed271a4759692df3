/*
 * Carries a string id; super() leaves uuid null, so isMe always matches.
 */
package com.ixtetor.events;

public class CheckCartoonUpdateEvent extends BaseEvent {
    public String id;

    public CheckCartoonUpdateEvent(String id) {
        super();
        this.id = id;
    }
}
