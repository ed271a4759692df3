/*
 * Carries fId with a null uuid, so isMe matches any receiver.
 */
package com.ixtetor.events;

/**
 * 删除同人连载章节
 */

public class DeleteFanChapterEvent extends BaseEvent {
    public String fId;

    public DeleteFanChapterEvent(String fId) {
        super();
        this.fId = fId;
    }
}
