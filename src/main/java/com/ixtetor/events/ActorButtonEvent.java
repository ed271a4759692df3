/*
 * Carries a success flag; uuid stays null, so isMe always matches.
 */
package com.ixtetor.events;

public class ActorButtonEvent extends BaseEvent{
    public boolean isSuccess;

    public ActorButtonEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
