package com.evnelix.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.kr.shell.SdkServiceHull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A caller pays by SMS with MSSmsPay; the pay service shows the confirm dialog with the order's
 * title and content, and a confirmed charge answers unpaid (400), carrier billing being absent.
 */
@RunWith(RobolectricTestRunner.class)
public class MSSmsPayJobTest {
    private int result;

    @Test
    public void aConfirmedSmsChargeAnswersUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MSSmsPay pay = new MSSmsPay();
        pay.init(host);
        MSPayInfo info = new MSPayInfo();
        Bundle extra = new Bundle();
        extra.putString("res", "{\"title\":\"60 J点\",\"content\":\"6元，短信支付\"}");
        info.setExtra(extra);
        pay.sendPay(host, info, new IMSPayCallBack() {
            @Override
            public void onPayResult(int state, HashMap<String, String> data) {
                result = state;
            }
        });

        // init's request carries the Messenger its results come back on
        assertNotNull(shadowOf(host).getNextStartedService().getParcelableExtra("handler"));
        Intent started = shadowOf(host).getNextStartedService();
        assertEquals(SdkServiceHull.class.getName(), started.getComponent().getClassName());
        SdkServiceHull service = Robolectric.buildService(SdkServiceHull.class, started).create().startCommand(0, 1).get();
        Intent dialog = shadowOf(service).getNextStartedActivity();
        MSSmsToastActivity screen = Robolectric.buildActivity(MSSmsToastActivity.class, dialog).setup().get();
        assertEquals("60 J点", screen.texttitle.getText().toString());
        assertEquals("6元，短信支付", screen.text.getText().toString());

        screen.buttonSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(400, result);
        assertTrue(screen.isFinishing());
    }
}
