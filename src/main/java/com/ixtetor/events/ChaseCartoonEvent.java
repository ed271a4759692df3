/*
 * A signal with no payload; uuid is null, so isMe accepts every id.
 */
package com.ixtetor.events;

public class ChaseCartoonEvent extends BaseEvent {

    public ChaseCartoonEvent() {
        super();
    }
}
