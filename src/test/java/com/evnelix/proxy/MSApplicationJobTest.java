package com.evnelix.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evnelix.proxy.kr.shell.SdkServiceHull;
import com.evnelix.sms.MSSmsPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An Application that is MSApplication creates the delegate that meta-data
 * MS_APPLICATION_PROXY_NAME names and hands it its lifecycle; without the meta-data it runs alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MSApplicationJobTest {

    @Test
    public void handsTheLifecycleToTheDelegateTheMetaDataNames() {
        Application context = RuntimeEnvironment.getApplication();
        MSApplication alone = new MSApplication();
        alone.attachBaseContext(context);
        alone.onCreate();
        assertNull(shadowOf(context).getNextStartedService());

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("MS_APPLICATION_PROXY_NAME", MSSmsPay.class.getName());
        MSApplication app = new MSApplication();
        app.attachBaseContext(context);
        app.onCreate();

        // the delegate, the SDK's SMS pay proxy, starts its pay service on onProxyCreate
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(SdkServiceHull.class.getName(), started.getComponent().getClassName());
        assertEquals("com.evnelix.proxy.kr.shellmod.CoreService.ACTION.INIT_SDK", started.getAction());
    }
}
