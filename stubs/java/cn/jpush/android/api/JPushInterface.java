// Stand-in for the JPush push SDK (not served by any registry). JPush's push server can't be had,
// so no alias or tag is registered anywhere: the callback is told so, and no push ever arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** Code of an answer when the push service is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(ERROR_UNAVAILABLE, alias, tags);
        }
    }
}
