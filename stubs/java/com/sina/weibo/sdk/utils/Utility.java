// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): a fresh identity for a shared
// object.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
