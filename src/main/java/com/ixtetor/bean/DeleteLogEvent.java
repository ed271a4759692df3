/*
 * Event carrying only a uuid, passed unchanged to BaseEvent's constructor.
 */
package com.ixtetor.bean;

import com.ixtetor.events.BaseEvent;

/**
 * 描述：删除动态
 */

public class DeleteLogEvent extends BaseEvent {


    public DeleteLogEvent(String uuid) {
        super(uuid);
    }
}
