/*
 * Carries piId with a null uuid, so isMe matches every receiver.
 */
package com.ixtetor.events;

public class CheckProjectUpdateEvent extends BaseEvent {
    public String piId;//项目ID

    public CheckProjectUpdateEvent(String piId) {
        super();
        this.piId = piId;
    }
}
