package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.boson.ui.my.activity.MyWithdrawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coin balance, the amounts it allows, and withdrawing the one picked. */
@RunWith(RobolectricTestRunner.class)
public class WeChatWithdrawJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheBalanceAndWithdrawsAnAllowedAmount() throws Exception {
        VipJobTest.login();
        server.serve("uc/usercoin", "{\"Result\":\"0\",\"Data\":{\"cashAmt\":\"1500\",\"frozenAmt\":\"500\",\"lowerLimitAmt\":\"100\",\"totalWithdrawAmt\":\"0\"}}");
        server.serve("uc/withdrawamtlist", "{\"Result\":\"0\",\"Data\":{\"withdrawAmtList\":["
                + "{\"coinAmt\":1000,\"wccId\":\"w1\"},{\"coinAmt\":2000,\"wccId\":\"w2\"}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyWithdrawActivity.class);
        MyWithdrawActivity withdraw = Robolectric.buildActivity(MyWithdrawActivity.class, start).setup().get();
        RecyclerView amounts = (RecyclerView) withdraw.findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> amounts.getChildCount() == 2);
        assertEquals("15.00银币", ((TextView) withdraw.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("10.00", ((TextView) withdraw.findViewById(R.id.tv_withdrawal_amount)).getText().toString());
        assertEquals("20元", ((TextView) amounts.getChildAt(1).findViewById(R.id.tv_point)).getText().toString());

        amounts.getChildAt(1).performClick(); // more than the balance: not picked
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals(null, shadowOf(withdraw).getNextStartedActivity());
        amounts.getChildAt(0).performClick();
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        Intent toDetail = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("w1", toDetail.getStringExtra("wccId"));
        assertEquals(1000, toDetail.getIntExtra("intBalance", 0));
    }
}
