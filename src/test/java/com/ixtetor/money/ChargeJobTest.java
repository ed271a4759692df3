package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.databinding.DialogPayMethodBinding;
import com.ixtetor.jnwtv.dialog.PayMethodDialog;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying points in PayActivity: the product grid, its tips, the pay method dialog, and a WeChat charge through Ping++. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsProductsInPairsAndChargesThroughPingppUnpaid() throws Exception {
        VipJobTest.login();
        server.serve("user/getproductlist", "{\"Result\":\"0\",\"Data\":{\"productList\":["
                + "{\"pId\":\"p1\",\"productName\":\"600\",\"productMoney\":\"6\",\"rewardMoney\":\"0\"},"
                + "{\"pId\":\"p2\",\"productName\":\"3000\",\"productMoney\":\"30\",\"rewardMoney\":\"5\"},"
                + "{\"pId\":\"p3\",\"productName\":\"9800\",\"productMoney\":\"98\",\"rewardMoney\":\"20\"}],"
                + "\"productTips\":[{\"content\":\"one\"},{\"content\":\"two\"}]}}");
        server.serve("common/createcharge", "{\"Result\":\"0\",\"Data\":\"{\\\"id\\\":\\\"ch_2\\\"}\"}");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        LinearLayout products = (LinearLayout) pay.findViewById(R.id.product_container);
        ServerData.idleUntil(() -> products.getChildCount() == 2);
        View row2 = products.getChildAt(1);
        assertEquals("98元", ((TextView) row2.findViewById(R.id.tv_left_money)).getText().toString());
        LinearLayout tips = (LinearLayout) pay.findViewById(R.id.tips_container);
        assertEquals("2. two", ((TextView) tips.getChildAt(1)).getText().toString());

        products.getChildAt(0).findViewById(R.id.layout_right).performClick();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMethodDialog);
        DialogPayMethodBinding methods = DataBindingUtil.getBinding(ShadowDialog.getLatestDialog().findViewById(R.id.content));
        methods.executePendingBindings();
        assertEquals("选择充值方式", methods.tvTitle.getText().toString());
        assertEquals("微信支付", ((TextView) methods.wxContain.getChildAt(0)).getText().toString());
        assertEquals("支付宝支付", ((TextView) methods.aliContainer.getChildAt(0)).getText().toString());
        // no coin balance is stored, so the coin way is refused
        methods.coinContain.performClick();
        assertEquals("银币余额不足，请选择其他的支付方式", ShadowToast.getTextOfLatestToast());
        methods.wxContain.performClick();
        assertEquals(R.drawable.ic_create_cb_check_bg, shadowOf(methods.ivSelectWechat.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_create_cb_uncheck_bg, shadowOf(methods.ivSelectCoin.getDrawable()).getCreatedFromResId());
        methods.tvPay.performClick();
        ServerData.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(pay).getNextStartedActivity();
        assertEquals("{\"id\":\"ch_2\"}", toPay.getStringExtra("charge"));
        Activity ping = Robolectric.buildActivity(PaymentActivity.class, toPay).setup().get();
        shadowOf(pay).receiveResult(toPay, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        assertEquals("尚未安装支付控件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.getUserInfo().getJpoint());
    }
}
