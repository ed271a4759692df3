// Stand-in for the zxinsight mLink deep-link SDK (not served by any registry): opens a marketing
// page that calls the app back by a link. That page and its server can't be had, so nothing
// opens and no call back comes.
package com.zxinsight;

import android.content.Context;

public class MarketingHelper {

    private static final MarketingHelper INSTANCE = new MarketingHelper();

    public static MarketingHelper currentMarketing(Context context) {
        return INSTANCE;
    }

    public void clickWithMLinkCallbackUri(Context context, String key, String secret) {
    }
}
