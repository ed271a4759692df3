/*
 * Starts other screens from a given activity. One method opens a target class and can finish the
 * caller, and another first copies a map of values onto the intent as extras. The two task methods
 * map a task code string to a target screen and then call those methods. A null or empty code does
 * nothing, and a code with no matching case navigates nowhere.
 */
package com.ixtetor.boson.common.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtetor.R;
import com.ixtetor.boson.ui.create.activity.CallForPagesActivity;
import com.ixtetor.boson.ui.my.activity.InviteFriendRedActivity;
import com.ixtetor.boson.ui.my.activity.WeChatWithdrawActivity;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwxv.controller.represent.RepresentActivity;
import com.ixtetor.util.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 跳转至下一页公共方法
 */

public class ActivitySkipUtil {
    /**
     * 页面跳转
     *
     * @param mActivity
     * @param cls
     * @param isFinish  是否关闭自己
     */
    public static void skipAnotherActivity(Activity mActivity, Class<? extends Activity> cls, boolean isFinish) {
        // The intent names cls directly, and finish runs only after startActivity, so the caller
        // closes once the next screen has been requested.
        Intent intent = new Intent(mActivity, cls);
        mActivity.startActivity(intent);
        if (isFinish) {
            mActivity.finish();
        }
    }

    /**
     * 页面跳转带参数
     *
     * @param mActivity
     * @param cls
     * @param map
     */
    public static void skipAnotherActivity(Activity mActivity, Class<? extends Activity> cls, HashMap<String, Object> map) {
        Intent intent = new Intent(mActivity, cls);
        // Only String, Boolean, Integer, Float and Double values become extras, and a value of any
        // other type or a null value is skipped without error. The checks are separate, but these
        // types are unrelated, so a value matches at most one of them. Example: {id=5, name="a",
        // t=2L} gives an int extra id and a String extra name, and drops the Long.
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            Object object = entry.getValue();
            if (object instanceof String) {
                intent.putExtra(key, (String) object);
            }
            if (object instanceof Boolean) {
                intent.putExtra(key, (boolean) object);
            }
            if (object instanceof Integer) {
                intent.putExtra(key, (int) object);
            }
            if (object instanceof Float) {
                intent.putExtra(key, (float) object);
            }
            if (object instanceof Double) {
                intent.putExtra(key, (double) object);
            }
        }
        mActivity.startActivity(intent);
    }


    /**
     * 任务跳转
     *
     * @param mActivity
     * @param taskCode
     */
    public static void taskSkipActivity(Activity mActivity, String taskCode) {
        // TextUtils.isEmpty is true for both null and "", so the switch never receives null, which
        // would throw.
        if (!TextUtils.isEmpty(taskCode)) {
            switch (taskCode) {
                case "14"://首页活动id
                    // Each of these cases opens its screen without finishing the calling activity.
                    ActivitySkipUtil.skipAnotherActivity(mActivity, CallForPagesActivity.class, false);
                    break;
                case "15"://首页周票id
                    ActivitySkipUtil.skipAnotherActivity(mActivity, MainActivity.class, false);
                    break;
                case "17"://分享任务页面
                    ActivitySkipUtil.skipAnotherActivity(mActivity, InviteFriendRedActivity.class, false);
                    break;
                case "21"://代言活动页面
                    ActivitySkipUtil.skipAnotherActivity(mActivity, RepresentActivity.class, false);
                    break;
                case "1000":
                case "18":

                    break;
            }
        }
    }

    /**
     * 任务跳转
     *
     * @param mActivity
     * @param taskCode
     * @param progress
     */
    public static void taskSkipActivity(Activity mActivity, String taskCode, HashMap<String, Object> progress) {
        if (!TextUtils.isEmpty(taskCode)) {
            switch (taskCode) {
                // In the collection package a toast is shown instead of a screen; otherwise the
                // progress map is passed as extras to the withdraw screen.
                case "998"://完成提现
                    if (ChannelUtil.isCollection()){
                        ToastUtil.show(mActivity.getString(R.string.please_download_jnw_to_withdraw));
                    }else {
                        ActivitySkipUtil.skipAnotherActivity(mActivity, WeChatWithdrawActivity.class, progress);
                    }
                    break;
                case "1000":

                    break;
            }
        }
    }
}
