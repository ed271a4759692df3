/*
 * Process-wide singleton that hands out one lifecycle callback object. That object logs an
 * activity's class name when the activity is created and when it is started, and ignores every
 * other lifecycle event.
 */
package com.ixtetor.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Description : 记录当前创建、启动的Activity
 */

public class ActivityListener {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ActivityListener mActivityListener = new ActivityListener();

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    private final String TAG;

    private ActivityListener() {
        TAG = "~";
    }

    public static ActivityListener getInstance(){
        return mActivityListener;
    }

    /**
     * The callbacks are built on the first call, and every later call returns that same object.
     */
    public Application.ActivityLifecycleCallbacks init() {
        return mActivityLifecycleCallbacks != null ? mActivityLifecycleCallbacks :
                (mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity aActivity, Bundle aBundle) {
                        // An activity that is created and then started logs its name twice, once
                        // from each callback.
                        print(aActivity.getClass().getName());
                    }

                    @Override
                    public void onActivityStarted(Activity aActivity) {
                        print(aActivity.getClass().getName());
                    }

                    @Override
                    public void onActivityResumed(Activity aActivity) {}

                    @Override
                    public void onActivityPaused(Activity aActivity) {}

                    @Override
                    public void onActivityStopped(Activity aActivity) {}

                    @Override
                    public void onActivitySaveInstanceState(Activity aActivity, Bundle aBundle) {}

                    @Override
                    public void onActivityDestroyed(Activity aActivity) {}
                });
    }

    /**
     * Goes through com.ixtetor.util.Log, so nothing is printed while LOG_DEBUG is false.
     */
    private void print(String aActivityName){
        Log.d(TAG, "当前所在Activity : " + aActivityName);
    }
}
