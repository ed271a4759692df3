/*
 * Carries an int value; uuid stays null, so isMe always matches.
 */
package com.ixtetor.events;

public class DaijinChangedEvent extends BaseEvent {


    public int data;

    public DaijinChangedEvent(int data) {
        this.data = data;
    }
}
