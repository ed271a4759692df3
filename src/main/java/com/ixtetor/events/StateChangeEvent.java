/*
 * Carries a state string; with uuid null, isMe always returns true.
 */
package com.ixtetor.events;

public class StateChangeEvent extends BaseEvent {
    public String state;

    public StateChangeEvent(String state) {
        this.state = state;
    }
}
