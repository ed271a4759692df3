// Stand-in for the zxinsight mLink deep-link SDK (not served by any registry): what the app does
// when a link is routed to it, with the link's parameters.
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {

    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
