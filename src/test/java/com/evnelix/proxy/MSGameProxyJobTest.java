package com.evnelix.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller starts the SDK with initSdk, which loads the exit component that
 * assets/msfiles names, runs the lifecycle hooks and asks to exit: the answer reaches its IMSExitCallBack.
 */
@RunWith(RobolectricTestRunner.class)
public class MSGameProxyJobTest {
    private int exits;

    @Test
    public void startsTheSdkAndExitsThroughTheConfiguredExiter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MSGameProxy sdk = MSGameProxy.getInstance();
        sdk.initSdk(activity);
        sdk.onCreate(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);

        sdk.exit(activity, new IMSExitCallBack() {
            @Override
            public void onExit() {
                exits++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, exits);
    }
}
