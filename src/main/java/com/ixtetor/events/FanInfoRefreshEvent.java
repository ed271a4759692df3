/*
 * Carries fId and a fresh flag, which stays false when the one-argument constructor is used.
 */
package com.ixtetor.events;

public class FanInfoRefreshEvent extends BaseEvent {

    public String fId;

    public boolean fresh;


    public FanInfoRefreshEvent(String fId) {
        this.fId = fId;
    }

    public FanInfoRefreshEvent(String fId, boolean fresh) {
        this.fId = fId;
        this.fresh = fresh;
    }
}
