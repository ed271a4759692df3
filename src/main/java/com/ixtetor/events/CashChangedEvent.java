/*
 * Carries a long value and a position; the one-argument constructor leaves position at 0.
 */
package com.ixtetor.events;

public class CashChangedEvent extends BaseEvent {

    public long data;
    public int position;

    public CashChangedEvent(long data, int position) {
        this.data = data;
        this.position = position;
    }

    public CashChangedEvent(long data){
        this.data = data;
    }
}
