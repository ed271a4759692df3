/*
 * Carries niid and a flag; the flag-only constructor leaves niid at 0, the same as an id of 0.
 */
package com.ixtetor.events;

public class ChaseNovelEvent extends BaseEvent {

    public int niid;
    public boolean isTrue;

    public ChaseNovelEvent(int niid, boolean isTrue) {
        this.niid = niid;
        this.isTrue = isTrue;
    }

    public ChaseNovelEvent(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
