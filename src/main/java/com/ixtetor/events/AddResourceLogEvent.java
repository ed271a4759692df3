/*
 * Delivers a ChatLog for the given uuid; receivers check it with isMe.
 */
package com.ixtetor.events;

import com.ixtetor.bean.ChatLog;

public class AddResourceLogEvent extends BaseEvent {
    public ChatLog data;

    public AddResourceLogEvent(String uuid, ChatLog data) {
        super(uuid);
        this.data = data;
    }
}
