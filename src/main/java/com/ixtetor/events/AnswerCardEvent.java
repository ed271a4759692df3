/*
 * A signal with no payload, addressed only by its uuid through isMe.
 */
package com.ixtetor.events;

public class AnswerCardEvent extends BaseEvent {

    public AnswerCardEvent(String uuid) {
        super(uuid);
    }
}
