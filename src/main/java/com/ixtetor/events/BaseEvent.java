/*
 * Gives every event an optional uuid; isMe treats a null or empty uuid as matching every receiver.
 */
package com.ixtetor.events;

import android.text.TextUtils;

public class BaseEvent {
    public String uuid;

    public BaseEvent(String uuid) {
        this.uuid = uuid;
    }

    public BaseEvent() {
    }

    /**
     * With uuid "a", only the test "a" matches; a null test against a non-empty uuid throws.
     */
    public boolean isMe(String test) {
        return TextUtils.isEmpty(uuid) ? true : test.equals(uuid);
    }
}
