/*
 * data is public, and the constructor leaves it null until a caller assigns it.
 */
package com.ixtetor.events;

public class VipDialogEvent extends BaseEvent {



    public String data;

    public VipDialogEvent() {
        super();
    }
}
