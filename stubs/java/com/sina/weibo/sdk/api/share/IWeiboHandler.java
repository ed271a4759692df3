// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): who takes the Weibo app's
// answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
