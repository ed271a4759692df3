/*
 * Carries an int niid with a null uuid, so isMe always matches.
 */
package com.ixtetor.events;

public class CheckNovelUpdateEvent extends BaseEvent {
    public int niid;

    public CheckNovelUpdateEvent(int niid) {
        super();
        this.niid = niid;
    }
}
