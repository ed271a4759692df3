/*
 * A signal outside BaseEvent that carries no fields and no uuid.
 */
package com.ixtetor.events;

public class TaskRefreshEvent {

    public TaskRefreshEvent() {
        super();
    }
}
