// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): the answer to a request;
// errCode 0 is done, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
    public String transaction;
}
