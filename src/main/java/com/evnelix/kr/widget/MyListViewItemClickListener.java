/*
 * Debounces list item clicks: each click is reported to VdsAgent, and the proxy is called only if
 * more than 1000 ms have passed since the last forwarded item click.
 */
package com.evnelix.kr.widget;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyListViewItemClickListener implements AdapterView.OnItemClickListener {
    private static final long USERFUL_CLICK_TIME = 1000;
    /**
     * This timer is static and separate from MyButtonListener's, so item clicks and button clicks
     * never suppress each other.
     */
    private static long lastclicktime = 0;

    public interface MyButtonProxy {
        void onUserfulClick(AdapterView<?> parent, View view, int position, long id);
    }
    private MyButtonProxy callback = null;

    public MyListViewItemClickListener(MyButtonProxy p) {
        callback = p;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        long now = System.currentTimeMillis();
        // Rejected clicks do not move the timer. With clicks at 5000, 5600 and 6001 ms, the first
        // passes and the second is dropped (600 ms). The third passes because 1001 > 1000.
        if (now - lastclicktime > USERFUL_CLICK_TIME) {
            lastclicktime = now;
            callback.onUserfulClick(parent, view, position, id);
        }
    }

}
