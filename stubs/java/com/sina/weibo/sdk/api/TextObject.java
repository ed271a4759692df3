// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
