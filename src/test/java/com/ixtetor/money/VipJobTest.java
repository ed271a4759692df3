package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.JnwtvVipActivity;
import com.ixtetor.activity.user.OpenVipActivity;
import com.ixtetor.databinding.DialogPayMethodBinding;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.dialog.PayMethodDialog;
import com.ixtetor.model.JnwUserInfo;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP membership, from the VIP page through OpenVipActivity's products to a Ping++ charge. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {
    @Rule
    public ServerData server = new ServerData();

    static void login() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("t1");
        user.setWay("1");
        user.setUsernick("Ann");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    /** Picks WeChat in the pay method dialog that the tapped product opened. */
    static void payByWeChat() throws Exception {
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMethodDialog);
        DialogPayMethodBinding b = DataBindingUtil.getBinding(ShadowDialog.getLatestDialog().findViewById(R.id.content));
        b.executePendingBindings();
        b.wxContain.performClick();
        b.tvPay.performClick();
    }

    @Test
    public void buysVipThroughPingppAndStaysUnpaidUntilTheChargeSucceeds() throws Exception {
        login();
        server.serve("user/getvipproductlist", "{\"Result\":\"0\",\"Data\":{\"productList\":["
                + "{\"pId\":\"v1\",\"productName\":\"One month\",\"productMoney\":\"25\"},"
                + "{\"pId\":\"v3\",\"productName\":\"Three months\",\"productMoney\":\"68\"}]}}");
        server.serve("common/createcharge", "{\"Result\":\"0\",\"Data\":\"{\\\"id\\\":\\\"ch_1\\\"}\"}");
        server.serve("user/getuserinfo", "{\"Result\":\"0\",\"Data\":{\"vipOutDt\":\"2099-01-01\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JnwtvVipActivity.class);
        start.putExtra("headImgUrl", "");
        JnwtvVipActivity vip = Robolectric.buildActivity(JnwtvVipActivity.class, start).setup().get();
        TextView open = (TextView) vip.findViewById(R.id.open_bt);
        assertEquals("开通包月", open.getText().toString());
        ServerData.idleUntil(() -> {
            open.performClick();
            return shadowOf(vip).peekNextStartedActivity() != null;
        });

        Intent toOpen = shadowOf(vip).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), toOpen.getComponent().getClassName());
        OpenVipActivity buy = Robolectric.buildActivity(OpenVipActivity.class, toOpen).setup().get();
        RecyclerView list = (RecyclerView) buy.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Three months", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        assertEquals("¥68", ((TextView) list.getChildAt(1).findViewById(R.id.num)).getText().toString());

        list.getChildAt(1).performClick();
        payByWeChat();
        ServerData.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(buy).getNextStartedActivity();
        assertEquals("{\"id\":\"ch_1\"}", toPay.getStringExtra("charge"));
        // the Ping++ stand-in answers for itself: no payment is made
        Activity pay = Robolectric.buildActivity(PaymentActivity.class, toPay).setup().get();
        shadowOf(buy).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AppContext.validateVipAuth(buy));
        assertFalse(buy.isFinishing());

        // paid only here, by the test: Ping++ reports success, the new end date comes from the server
        shadowOf(buy).receiveResult(toPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        ServerData.idleUntil(buy::isFinishing);
        assertTrue(AppContext.validateVipAuth(buy));
        ServerData.idleUntil(() -> "立即续费".equals(open.getText().toString()));
    }
}
