package com.evnelix.statist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.MSGameProxy;
import com.evnelix.proxy.MSPayInfo;
import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.data.TagDef;
import com.landalia.statisticmob.global.InitParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's calls make StatMob records, kept in the statistics data store (no
 * statistics server address is set anywhere, so they stay there).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {
    private Activity activity;
    private MSGameProxy sdk;

    @Before
    public void startSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = MSGameProxy.getInstance();
        sdk.initSdk(activity);
    }

    private String stored() {
        return InitParams.getSharedPreferences(activity).getString(TagDef.KEY_DATA, "");
    }

    @Test
    public void aPaymentAndAPauseAreRecorded() {
        MSPayInfo pay = new MSPayInfo();
        pay.setOrderId("CP7");
        pay.setAmount(600);
        pay.setProductName("gems");
        sdk.sendPay(activity, pay, new IMSPayCallBack() {
            @Override
            public void onPayResult(int code, HashMap<String, String> data) {
            }
        });
        sdk.onPause(activity);

        String data = stored();
        assertTrue(data, data.contains("<m01>onPaymentClicked</m01>"));
        assertTrue(data, data.contains("<m12>gems</m12><m13>6.0</m13><m14>CNY</m14>"));
        assertTrue(data, data.contains("<cporderid>CP7</cporderid>"));
        assertTrue(data, data.contains("<m01>onPause</m01>"));
    }

    @Test
    public void extraDataIsReportedAsAnEventOfItsId() {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("_id", "player7");
        extra.put("level", "3");
        sdk.setExtraData(activity, extra);

        String data = stored();
        assertTrue(data, data.contains("<m01>onEvent</m01>"));
        assertTrue(data, data.contains("<m11>player7</m11>"));
        assertTrue(data, data.contains("<level>3</level>"));
        // no more-games component is configured: music stays on
        assertTrue(sdk.isMusicEnabled(activity));
    }

    @Test
    public void aRestartedAppKeepsTheRecordsOfTheRunBefore() {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("_id", "player8");
        sdk.setExtraData(activity, extra);
        // the app restarts: the SDK and its statistics are made afresh
        ReflectionHelpers.setStaticField(StatMob.class, "singalInstance", null);
        ReflectionHelpers.setStaticField(MSGameProxy.class, "instance", null);
        sdk = MSGameProxy.getInstance();
        sdk.initSdk(activity);
        sdk.onPause(activity);

        String data = stored();
        assertTrue(data, data.contains("<m11>player8</m11>"));
        assertTrue(data, data.contains("<m01>onPause</m01>"));
    }
}
