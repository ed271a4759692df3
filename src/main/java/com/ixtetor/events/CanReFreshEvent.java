/*
 * A mutable refresh flag; it does not extend BaseEvent, so it has no uuid or isMe.
 */
package com.ixtetor.events;

public class CanReFreshEvent {
    private boolean canRefresh;


    public CanReFreshEvent(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }
}
