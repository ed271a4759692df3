package com.ixtetor.money;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.PayWithVirtualActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Exchanging wallet money for coupons: the product pairs, then one picked and exchanged. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsProductsAndExchangesThePickedOne() throws Exception {
        VipJobTest.login();
        server.serve("uw/queryproductinfo", "{\"Result\":\"0\",\"Data\":{\"cashAmt\":5000,\"productList\":["
                + "{\"pId\":\"p1\",\"productMoney\":1000,\"discountMoney\":800,\"jPoint\":\"1000\"},"
                + "{\"pId\":\"p2\",\"productMoney\":2000,\"discountMoney\":1600,\"jPoint\":\"2000\"},"
                + "{\"pId\":\"p3\",\"productMoney\":5000,\"discountMoney\":4000,\"jPoint\":\"5000\"}],"
                + "\"productTips\":[{\"content\":\"one\"},{\"content\":\"two\"}]}}");
        server.serve("uw/exchange", "{\"Result\":\"0\",\"Desc\":\"OK\",\"Data\":{\"jPoint\":1000,\"coupon\":3,\"cashAmt\":4200}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayWithVirtualActivity.class);
        PayWithVirtualActivity pay = Robolectric.buildActivity(PayWithVirtualActivity.class, start).setup().get();
        LinearLayout products = (LinearLayout) pay.findViewById(R.id.product_container);
        ServerData.idleUntil(() -> products.getChildCount() == 2);
        assertEquals("40元", ((TextView) products.getChildAt(1).findViewById(R.id.tv_left_money_now)).getText().toString());
        assertEquals("我的钱包: 50.00元", ((TextView) pay.findViewById(R.id.tv_wallet)).getText().toString());

        products.getChildAt(0).findViewById(R.id.layout_left).performClick();
        pay.findViewById(R.id.btn_exchange).performClick();
        ServerData.idleUntil(pay::isFinishing);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, App.getUserInfo().getJpoint());
    }
}
