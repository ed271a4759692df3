// Stand-in for the zxinsight mLink deep-link SDK (not served by any registry). Without its server
// a link is routed here on its own: to the callback whose key is one of the link's path segments,
// else to the default one, with the link's query parameters.
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static MLink instance;

    private final Context context;
    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context;
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink(context.getApplicationContext());
        }
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void router(Uri uri) {
        if (uri == null) {
            return;
        }
        MLinkCallback callback = defaultCallback;
        for (String segment : uri.getPathSegments()) {
            if (callbacks.containsKey(segment)) {
                callback = callbacks.get(segment);
                break;
            }
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri, context);
    }
}
