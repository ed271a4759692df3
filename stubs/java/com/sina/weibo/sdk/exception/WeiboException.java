// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): what a Weibo request fails
// with.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
