/*
 * Applies the reply of the user/getmsgscount request that MainActivity.getRedDot sends. On Result
 * "0" it saves the counts in AppContext, posts AllCollectMsgCount and several NotificationEvent
 * types for other screens, and sets or clears badges on the activity's tab strip. On Result "8" it
 * shows a re-login dialog whose confirm opens LoginActivity. Any exception is caught and printed,
 * which can leave the badges partly updated.
 */
package com.ixtetor.home;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.App;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.dialog.ReLoginDialog;
import com.ixtetor.events.AllCollectMsgCount;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class RedDotListener implements INetworkListener {

    /**
     * The activity whose public tab strip, fanfiction fragment and collection count this listener
     * writes to directly.
     */
    final MainActivity activity;

    RedDotListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d(MainActivity.TAG, "response=" + response);
            JSONObject json = new JSONObject(response);
            String result = json.optString("Result");
            String desc = json.optString("Desc");
            if ("0".equals(result)) {
                // A reply without Data makes data null; the next line then throws, and the catch
                // below leaves every count unchanged.
                JSONObject data = json.optJSONObject("Data");
                int normal = data.optInt("notifyMsgCount", 0);
                int gift = data.optInt("giftMsgCount", 0);
                int coinIncrMsgCount = data.optInt("coinIncrMsgCount", 0);
                int logmsg = data.optInt("logMsgCount", 0);
                int newFanEssayMsgCount = data.optInt("newFanEssayMsgCount", 0);
                // Written straight into the activity so that later CollectMsgEvent decrements
                // start from this server value.
                activity.mCollectionMsgCount = data.optInt("collectionMsgCount", 0);
                int novelMsgCount = data.optInt("novelMsgCount", 0);
                int cartoonMsgCount = data.optInt("cartoonMsgCount", 0);
                int fansMsgCount = data.optInt("fansMsgCount", 0);
                // optString returns "" when the key is absent, so only an exact "Y" sets taskCount
                // to 1; anything else gives 0.
                String haveTaskMsg = data.optString("haveTaskMsg");
                AllCollectMsgCount allCollectMsgCount = new AllCollectMsgCount(novelMsgCount, cartoonMsgCount, fansMsgCount);
                EventBus.getDefault().post(allCollectMsgCount);
                int taskCount = 0;
                if (haveTaskMsg.equals("Y")) {
                    taskCount = 1;
                }
                // Example: normal 2, gift 1 and coin 3 give total 6 for the tab 4 badge, while the
                // type 5 event below carries 6 - 3 = 3.
                int total = normal + gift + coinIncrMsgCount;
                AppContext.setNormalNotificationNum(App.context, normal);
                AppContext.setGiftNotificationNum(App.context, gift);
                AppContext.setLogmsgNotificationNum(App.context, logmsg);
                AppContext.setCoinIncrMsgCount(App.context, coinIncrMsgCount);
                // Event types 6 and 7 are posted only when the new counts differ from the locally
                // stored normal and gift counts.
                int lastNormal = AppContext.getLocalNormalNotificationNum(activity);
                if (lastNormal != normal) {
                    NotificationEvent event = new NotificationEvent();
                    event.setEventType(6);
                    EventBus.getDefault().post(event);
                }

                int lastGift = AppContext.getLocalGiftNotificationNum(activity);
                if (lastGift != gift) {
                    NotificationEvent event = new NotificationEvent();
                    event.setEventType(7);
                    EventBus.getDefault().post(event);
                }
                // Types 5, 1, 3, 10 and 9 are posted on every successful reply, carrying counts
                // that include zero, so subscribers can also clear their indicators.
                NotificationEvent event = new NotificationEvent();
                event.setEventType(5);
                event.setNotificationNum(total - coinIncrMsgCount);
                EventBus.getDefault().post(event);

                event = new NotificationEvent();
                event.setEventType(1);
                event.setNotificationNum(normal);
                EventBus.getDefault().post(event);


                event = new NotificationEvent();
                event.setEventType(3);
                event.setNotificationNum(gift);
                EventBus.getDefault().post(event);

                event = new NotificationEvent();
                event.setEventType(10);
                event.setNotificationNum(coinIncrMsgCount);
                EventBus.getDefault().post(event);

                event = new NotificationEvent();
                event.setEventType(9);
                event.setNotificationNum(taskCount);
                EventBus.getDefault().post(event);

                // Tab 2's badge is only shown here, never hidden; MainActivity.onTabSelect hides
                // it when that tab is opened.
                if (logmsg != 0) {
                    activity.mCommonTabLayout.showMsg(2, logmsg);
                    activity.mCommonTabLayout.setMsgMargin(2, -8, 2);
                }
                // Tab 1's badge and the fanfiction page's dot are set or cleared together.
                if (newFanEssayMsgCount != 0) {
                    activity.mCommonTabLayout.showMsg(1, newFanEssayMsgCount);
                    activity.mCommonTabLayout.setMsgMargin(1, -8, 1);
                    activity.mFanfictionFragment.showDotAtCallForPages();
                } else {
                    activity.mCommonTabLayout.hideMsg(1);
                    activity.mFanfictionFragment.hideDotAtCallForPages();
                }
                if (activity.mCollectionMsgCount != 0) {
                    activity.mCommonTabLayout.showMsg(0, activity.mCollectionMsgCount);
                    activity.mCommonTabLayout.setMsgMargin(0, -8, 0);
                } else {
                    activity.mCommonTabLayout.hideMsg(0);
                }
                if (total != 0) {
                    activity.mCommonTabLayout.showMsg(4, total);
                    activity.mCommonTabLayout.setMsgMargin(4, -8, 4);
                } else {
                    activity.mCommonTabLayout.hideMsg(4);
                }

            } else if ("8".equals(result)) {
                // 登录失效，提示重新登录
                ReLoginDialog dialog = new ReLoginDialog(activity, StringUtils.getInstance().setText(Util.unicode2String(desc)), new ReLoginDialog.OnDialogSureListener() {
                    @Override
                    public void onDialogSure() {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        App.onlyLogin();
                    }
                });

                dialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
