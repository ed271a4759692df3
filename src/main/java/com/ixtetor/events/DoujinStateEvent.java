/*
 * Carries an id and a state string; uuid stays null, so isMe always matches.
 */
package com.ixtetor.events;

public class DoujinStateEvent extends BaseEvent {
    public String id;
    public String state;

    public DoujinStateEvent(String id, String state) {
        this.id = id;
        this.state = state;
    }
}
