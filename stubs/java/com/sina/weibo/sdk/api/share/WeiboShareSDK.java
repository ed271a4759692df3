// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API). Sharing goes through the Weibo
// app, which isn't here: it is reported as not installed, and a share sent anyway is answered as
// failed to the activity that sent it, when that activity takes Weibo answers.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    /** errCode of a share that failed. */
    public static final int ERR_FAIL = 2;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (activity instanceof IWeiboHandler.Response) {
                    final IWeiboHandler.Response handler = (IWeiboHandler.Response) activity;
                    final BaseResponse response = new BaseResponse();
                    response.errCode = ERR_FAIL;
                    response.errMsg = "Weibo is not installed";
                    response.transaction = request.transaction;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResponse(response);
                        }
                    });
                }
                return false;
            }

            /** Only the Weibo app puts an answer in an Intent, so there is none to hand on. */
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
