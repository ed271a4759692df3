/*
 * Submits edited chapter items to the server. run Base64-encodes each item's content in place,
 * posts the list as JSON together with the given map to fan/commitnewchapter/, and parses the
 * reply through the editing activity. On success it finishes the first DoujinDetailActivity found
 * in the stack, opens a new one with the returned fanInfo, and closes the editor. Otherwise it
 * toasts the server's message. saveEnable is called on every path.
 */
package com.ixtetor.activity.doujin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ixtetor.App;
import com.ixtetor.bean.DoujinResponse.FanChapterItemInfos;
import com.ixtetor.bean.Response.FanInfoResponse;
import com.ixtetor.util.Base64;
import com.ixtetor.util.HttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

class CommitChapterTask implements Runnable {
    final  EditDoujinDetailActivity editActivity;
    /**
     * Must contain only FanChapterItemInfos, because run casts the list without a check.
     */
    final  List conData;
    /**
     * Sent along with the JSON body to HttpHelper.doPost and not otherwise read here.
     */
    final  HashMap map;

    CommitChapterTask(EditDoujinDetailActivity editActivity, List conData, HashMap map) {
        this.editActivity = editActivity;
        this.conData = conData;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            // Replaces each content with the Base64 of its UTF-8 bytes, changing the caller's
            // objects, so running the task twice would encode twice.
            for (FanChapterItemInfos fci : (List<FanChapterItemInfos>) conData)
                fci.content = Base64.encode(fci.content.getBytes("UTF-8"));

            String strJson = JSONObject.toJSONString(conData);
            // An encoding failure from getBytes and an IOException from doPost both land in the
            // catch below.
            String response = HttpHelper.doPost(App.SERVER_URL + "fan/commitnewchapter/", map, strJson, "utf-8");

            editActivity.showOrHideLoading(false);
            FanInfoResponse r = editActivity.fromJson(response, FanInfoResponse.class);
            if (r.isSuccess()) {
                List<Activity> activitiesInStack = App.getActivitiesInStack();
                // Stops at the first match, so at most one earlier detail screen is closed before
                // the new one starts.
                for (Activity runningActivity : activitiesInStack) {
                    if (runningActivity instanceof DoujinDetailActivity) {
                        runningActivity.finish();
                        break;
                    }
                }
                Intent intent = new Intent(editActivity, DoujinDetailActivity.class);
                Bundle bundle = new Bundle();
                // The new detail screen receives fanInfos as a Serializable along with the isSec
                // flag.
                bundle.putSerializable("fanInfos", r.Data.fanInfo);
                intent.putExtras(bundle);
                intent.putExtra("isSec", true);
                editActivity.startActivity(intent);
                editActivity.finish();
            } else {
                editActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        editActivity.toast(r.msg());
                    }
                });
            }
            editActivity.saveEnable();
        } catch (IOException e) {
            // On failure the toast and hiding of the loading indicator are posted to the UI
            // thread, and saving is re-enabled just as on the normal path.
            editActivity.runOnUiThread(() -> {
                editActivity.toast("系统异常");
                editActivity.showOrHideLoading(false);
            });
            e.printStackTrace();
            editActivity.saveEnable();
        }
    }
}
