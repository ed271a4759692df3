// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): the parts of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
