/*
 * Delivers a LogReply addressed by uuid and checked through BaseEvent.isMe.
 */
package com.ixtetor.events;

import com.ixtetor.bean.LogReply;

public class CommentLogEvent extends BaseEvent {
    public LogReply data;

    public CommentLogEvent(String uuid, LogReply data) {
        super(uuid);
        this.data = data;
    }
}
