// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): how a request to Weibo's open
// API answers.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
