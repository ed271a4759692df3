// Stand-in for the GrowingIO analytics SDK (not served by any registry): the tracker that the
// app sends its custom events to. Analytics can't be had here, so an event is dropped.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, JSONObject variables) {
    }
}
