/*
 * Delivers a ChatLog addressed by uuid and checked with BaseEvent.isMe.
 */
package com.ixtetor.events;

import com.ixtetor.bean.ChatLog;

public class AddChatLogEvent extends BaseEvent {
    public ChatLog data;

    public AddChatLogEvent(String uuid, ChatLog data) {
        super(uuid);
        this.data = data;
    }
}
