/*
 * A signal with no payload that sits outside BaseEvent, so it has no uuid or isMe.
 */
package com.ixtetor.events;

public class MyWithdrawEvent {

    public MyWithdrawEvent() {
        super();
    }
}
