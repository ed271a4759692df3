/*
 * Broadcast receiver for push SDK intents that logs registration IDs, custom messages and received
 * notifications, and acts only when the user opens a notification. On open, the extras JSON is
 * read for msgType and msgId. Type "1" opens the project details screen for that id, or the login
 * screen when no account is stored. Any other type, and extras that cannot be parsed, open
 * nothing.
 */
package com.ixtetor.receive;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetor.App;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.login.LoginActivity;

import org.json.JSONObject;

/**
 * Description : 自定义接收器
 */

public class JgReceive extends BroadcastReceiver {

    private static final String TAG = JgReceive.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 获取极光推送的唯一标识ID
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //自定义消息
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //用户点击了推送通知
            Log.d(TAG, "用户点击打开了通知");
            //获取通知消息
            getMsgContent(context, bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 根据通知的附加信息打开对应页面
     */
    private void getMsgContent(Context context, Bundle bundle) {
        // aExtrasKey is reused: it first holds the raw extras JSON and then the msgId value.
        String aExtrasKey = bundle.getString("cn.jpush.android.EXTRA");
        String aMsgType;
        // Any exception, including one from a null extras string, makes the method return without
        // opening a screen.
        try {
            JSONObject aExtrasObject = new JSONObject(aExtrasKey);
            aMsgType = aExtrasObject.optString("msgType");
            aExtrasKey = aExtrasObject.optString("msgId");
        }catch (Exception e){
            return;
        }
        switch (aMsgType) {
            case "1":
                    // A null account is treated as logged out, so the user goes to login and the
                    // message id is dropped.
                    if (App.getUserInfo().getAccount()==null){
                        Intent mIntent = new Intent(context, LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                        // Activity.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                        return;
                    }
                    Intent mIntent = new Intent(context, ProjectDetailsActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("piId", aExtrasKey);
                    mIntent.putExtra("type", "cartoon");
                    context.startActivity(mIntent);
                break;

            default:
                break;
        }
    }

    /**
     * 判断程序是否在前台运行
     */
    private boolean isRunningForeground(Context context) {
        // Checks only the top activity of the first running task against the package "com.ixtetor".
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task; on newer Android versions it lists only the
        // caller's own tasks.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        // Returns true only when the top package is non-empty and exactly equal to com.ixtetor.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals("com.ixtetor")) {
            return true;
        }
        return false;
    }

}
