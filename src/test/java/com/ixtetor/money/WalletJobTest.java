package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.WithdrawDetailActivity;
import com.ixtetor.activity.WithdrawalWayActivity;
import com.ixtetor.activity.user.MyWalletActivity;
import com.ixtetor.home.HomeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet (from the me tab): its balance and tips, and withdrawing it to an Alipay account typed in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheWalletAndWithdrawsToTheAlipayAccountTypedIn() throws Exception {
        VipJobTest.login();
        server.serve("uw/querywallet", "{\"Result\":\"0\",\"Data\":{\"cashAmt\":12345,\"btnMsg\":\"Top up\",\"channelTips\":\"1-3 days\","
                + "\"withdrawChannel\":[],\"walletTips\":[{\"title\":\"T1\",\"content\":\"C1\"},{\"title\":\"T2\",\"content\":\"C2\"}]}}");
        server.serve("uw/withdrawapp", "{\"Result\":\"0\",\"Data\":{\"remainAmt\":0,\"channelType\":\"2\",\"channelAccount\":\"a@b.c\","
                + "\"withdrawAmt\":12345,\"withdrawAppTips\":\"soon\"}}");
        Intent toWallet = HomeJobsTest.tapMeRow(R.id.layout_wallet, MyWalletActivity.class);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, toWallet).setup().get();
        TextView money = (TextView) wallet.findViewById(R.id.money);
        ServerData.idleUntil(() -> "￥123.45".equals(money.getText().toString()));
        LinearLayout tips = (LinearLayout) wallet.findViewById(R.id.instructions);
        assertEquals(2, tips.getChildCount());
        assertEquals("C2", ((TextView) tips.getChildAt(1).findViewById(R.id.content)).getText().toString());

        wallet.findViewById(R.id.all_withdrawal).performClick();
        Intent toWay = shadowOf(wallet).getNextStartedActivity();
        WithdrawalWayActivity way = Robolectric.buildActivity(WithdrawalWayActivity.class, toWay).setup().get();
        assertEquals("1-3 days", ((TextView) way.findViewById(R.id.prompt_content)).getText().toString());
        way.findViewById(R.id.withdrawal).performClick();
        assertEquals("请输入支付宝账号和姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(way).getNextStartedActivity());

        way.findViewById(R.id.login_pay_treasure).performClick();
        ((EditText) way.findViewById(R.id.intput_account)).setText("a@b.c");
        ((EditText) way.findViewById(R.id.intput_name)).setText("Ann");
        way.findViewById(R.id.pay_treasure_ok).performClick();
        assertEquals("a@b.c", ((TextView) way.findViewById(R.id.treasure_name)).getText().toString());
        way.findViewById(R.id.withdrawal).performClick();
        ServerData.idleUntil(way::isFinishing);
        Intent toDetail = shadowOf(way).getNextStartedActivity();
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class, toDetail).setup().get();
        assertEquals("123.45", ((TextView) detail.findViewById(R.id.amount)).getText().toString());
        assertEquals("a@b.c", ((TextView) detail.findViewById(R.id.account)).getText().toString());
        // the wallet hears the new balance
        ServerData.idleUntil(() -> "￥0.00".equals(money.getText().toString()));
    }

    @Test
    public void withdrawingWhileAnotherAccountIsTypedSendsTheConfirmedAccountAndName() throws Exception {
        VipJobTest.login();
        server.serve("uw/querywallet", "{\"Result\":\"0\",\"Data\":{\"cashAmt\":500,\"btnMsg\":\"Top up\",\"channelTips\":\"1-3 days\","
                + "\"withdrawChannel\":[],\"walletTips\":[]}}");
        server.serve("uw/withdrawapp", "{\"Result\":\"0\",\"Data\":{\"remainAmt\":0,\"channelType\":\"2\",\"channelAccount\":\"a@b.c\","
                + "\"withdrawAmt\":500,\"withdrawAppTips\":\"soon\"}}");
        Intent toWallet = HomeJobsTest.tapMeRow(R.id.layout_wallet, MyWalletActivity.class);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, toWallet).setup().get();
        ServerData.idleUntil(() -> "￥5.00".equals(((TextView) wallet.findViewById(R.id.money)).getText().toString()));
        wallet.findViewById(R.id.all_withdrawal).performClick();
        WithdrawalWayActivity way = Robolectric.buildActivity(WithdrawalWayActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        way.findViewById(R.id.login_pay_treasure).performClick();
        ((EditText) way.findViewById(R.id.intput_account)).setText("a@b.c");
        ((EditText) way.findViewById(R.id.intput_name)).setText("Ann");
        way.findViewById(R.id.pay_treasure_ok).performClick();

        // the form is opened again and another account typed, but not confirmed
        way.findViewById(R.id.account).performClick();
        ((EditText) way.findViewById(R.id.intput_account)).setText("x@y.z");
        ((EditText) way.findViewById(R.id.intput_name)).setText("Bob");
        way.findViewById(R.id.withdrawal).performClick();
        ServerData.idleUntil(way::isFinishing);
        String sent = java.net.URLDecoder.decode(server.posted("uw/withdrawapp"), "UTF-8");
        assertTrue(sent, sent.contains("channelAccount=a@b.c") && sent.contains("channelName=Ann"));
    }
}
