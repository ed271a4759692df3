/*
 * Adds an info log line to each call of MSStatistSub's reflective statistics forwarding. Each
 * override forwards to the superclass first and logs the method name afterwards. The superclass
 * catches and logs forwarding errors itself, so the info line is written even when forwarding
 * fails. init is inherited unchanged, so it must still be called first to load the component.
 */
package com.evnelix.statist;

import android.app.Activity;
import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.proxy.utils.MSLog;

/**
 * Statistics proxy that additionally logs every forwarded call.
 */
public class MSStatist extends MSStatistSub {
    @Override
    public void initApplication(Activity context) {
        super.initApplication(context);
        // Runs after super returns, so the log marks the end of the forwarding attempt rather than
        // its start.
        MSLog.i("initApplication");
    }

    @Override
    public void destroyApplication(Activity context) {
        super.destroyApplication(context);
        MSLog.i("destroyApplication");
    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        MSLog.i("onCreate");
    }

    @Override
    public void onStop(Activity context) {
        super.onStop(context);
        MSLog.i("onStop");
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        MSLog.i("onResume");
    }

    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        MSLog.i("onPause");
    }

    @Override
    public void onRestart(Activity context) {
        super.onRestart(context);
        MSLog.i("onRestart");
    }

    @Override
    public void onDestroy(Activity context) {
        super.onDestroy(context);
        MSLog.i("onDestroy");
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        MSLog.i("onActivityResult");
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        MSLog.i("onNewIntent");
    }

    @Override
    public void onEvent(Activity context, String key, String value) {
        super.onEvent(context, key, value);
        // Only the key is logged; the value is forwarded but left out of the log line.
        MSLog.i("onEvent "+key);
    }
}
