package com.ixtetor.activity.doujin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ixtetor.App;
import com.ixtetor.bean.DoujinResponse.FanChapterItemInfos;
import com.ixtetor.bean.Response.FanInfosAndIitemResponse;
import com.ixtetor.events.FanInfoRefreshEvent;
import com.ixtetor.util.Base64;
import com.ixtetor.util.HttpHelper;
import com.ixtetor.videoModel.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Background job that uploads the draft chapters and, on success, opens the short edit screen for
 * the returned fan id.
 */
class ShortEditDoujinDetailActivity$10 implements Runnable {
    final ShortEditDoujinDetailActivity activity;
    final List val$mData;
    final HashMap val$map;

    ShortEditDoujinDetailActivity$10(ShortEditDoujinDetailActivity shortEditDoujinDetailActivity, List list, HashMap hashMap) {
        this.activity = shortEditDoujinDetailActivity;
        this.val$mData = list;
        this.val$map = hashMap;
    }

    public void run() {
        try {
            // Rewrites each item's content in place as Base64 of its UTF-8 bytes, so the caller's
            // list holds encoded text afterwards and running this twice would encode it twice.
            for (FanChapterItemInfos fci : (List<FanChapterItemInfos>) this.val$mData) {
                fci.content = Base64.encode(fci.content.getBytes("UTF-8"));
            }
            String strJson = JSONObject.toJSONString(this.val$mData);
            String response = HttpHelper.doPost(App.SERVER_URL + "fan/commitdraft/", this.val$map, strJson, "utf-8");
            // The loading state and the save button are restored before the response is parsed, so
            // they recover on both the success and the failure path.
            this.activity.showOrHideLoading(false);
            this.activity.saveEnable();
            final FanInfosAndIitemResponse r = (FanInfosAndIitemResponse) this.activity.fromJson(response, FanInfosAndIitemResponse.class);
            if (r.isSuccess()) {
                EventBus.getDefault().post(new FanInfoRefreshEvent(r.data.fanInfo.fId, true));
                Intent intent = new Intent(this.activity, ShortEditDoujinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fId", r.data.fanInfo.fId);
                bundle.putBoolean("isFirst", true);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                this.activity.finish();
                // After opening the next screen, closes the first EditDoujinDetailActivity found
                // in the stack; the return stops at that one, leaving any further instances open.
                for (Activity activity : App.getActivitiesInStack()) {
                    if (activity instanceof EditDoujinDetailActivity) {
                        activity.finish();
                        return;
                    }
                }
                return;
            }
            // Toast is shown on the UI thread because run executes off it.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    ShortEditDoujinDetailActivity$10.this.activity.toast(r.msg());
                }
            });
        } catch (Exception e) {
            // Any failure, including a failed post or unparsable response, shows a generic error
            // toast and clears the loading state.
            this.activity.runOnUiThread(() -> {
                this.activity.toast("系统异常");
                this.activity.showOrHideLoading(false);
            });
            e.printStackTrace();
            this.activity.saveEnable();
        }
    }
}
