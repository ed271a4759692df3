/*
 * Wraps a click callback so that each click is first reported to VdsAgent. It is forwarded only
 * when more than one second has passed since the last forwarded click.
 */
package com.evnelix.kr.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyButtonListener implements View.OnClickListener {

    private static final long USERFUL_CLICK_TIME = 1000;

    /**
     * The field is static, so the window is shared by every instance: a click on one button
     * suppresses clicks on any other for a second.
     */
    private static long lastclicktime = 0;

    public interface MyButtonProxy {
        void onUserfulClick(View v);
    }

    private MyButtonProxy callback = null;

    public MyButtonListener(MyButtonProxy p) {
        callback = p;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        long now = System.currentTimeMillis();
        if (now - lastclicktime > USERFUL_CLICK_TIME) {
            lastclicktime = now;
            callback.onUserfulClick(v);
        }
    }

}
