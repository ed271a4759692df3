/*
 * A signal with no payload and a null uuid, so isMe always returns true.
 */
package com.ixtetor.events;

public class ChaseProjectEvent extends BaseEvent {

    public ChaseProjectEvent() {
        super();
    }
}
