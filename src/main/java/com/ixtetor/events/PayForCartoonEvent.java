/*
 * Carries an lcId, taken from the data argument, and addressed by uuid.
 */
package com.ixtetor.events;

import android.text.TextUtils;

public class PayForCartoonEvent extends BaseEvent {
    public String lcId;

    public PayForCartoonEvent(String uuid, String data) {
        super(uuid);
        this.lcId = data;
    }

    /**
     * A null or empty lcId matches any id; otherwise a null id returns false instead of throwing.
     */
    public boolean isMeLcId(String id) {
        return TextUtils.isEmpty(lcId) ? true : lcId.equals(id);
    }
}
