/*
 * A signal with no fields; its empty constructor leaves uuid null.
 */
package com.ixtetor.events;

public class RefreshNovelCommentEvent extends BaseEvent{
    public RefreshNovelCommentEvent() {
    }
}
