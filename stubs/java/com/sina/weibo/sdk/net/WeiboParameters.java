// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): the parameters of a request to
// Weibo's open API, beginning with the app key.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters extends LinkedHashMap<String, Object> {

    public WeiboParameters(String appKey) {
        put("source", appKey);
    }
}
