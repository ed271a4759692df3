/*
 * Carries an int type, which is 0 until setType runs; ITEM_CHANGE has the value 1.
 */
package com.ixtetor.events;

public class CallForPagesTagEvent extends BaseEvent {

    private int type;

    public static int ITEM_CHANGE = 1;

    public int getType() {
        return type;
    }

    public void setType(int aType) {
        type = aType;
    }
}
