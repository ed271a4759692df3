/*
 * Carries a string payload addressed by uuid for isMe filtering.
 */
package com.ixtetor.events;

public class OpenVipEvent extends BaseEvent {


    public String data;

    public OpenVipEvent(String uuid, String data) {
        super(uuid);
        this.data = data;
    }
}
