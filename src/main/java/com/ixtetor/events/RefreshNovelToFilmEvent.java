/*
 * A signal without fields; the empty constructor leaves uuid null, so isMe always matches.
 */
package com.ixtetor.events;

public class RefreshNovelToFilmEvent extends BaseEvent{
    public RefreshNovelToFilmEvent() {
    }
}
