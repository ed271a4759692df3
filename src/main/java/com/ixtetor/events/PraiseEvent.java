/*
 * Carries a string payload addressed by uuid and filtered with isMe.
 */
package com.ixtetor.events;

public class PraiseEvent extends BaseEvent {



    public String data;

    public PraiseEvent(String uuid, String data) {
        super(uuid);
        this.data = data;
    }
}
