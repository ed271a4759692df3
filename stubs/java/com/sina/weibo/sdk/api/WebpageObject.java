// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String actionUrl;
}
