// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): what a Weibo share fails with.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {

    public WeiboShareException(String message) {
        super(message);
    }
}
