package com.ixtetor.money;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.TopUpRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The top-up records, paged from order/querylist; a long press copies the order number. */
@RunWith(RobolectricTestRunner.class)
public class TopUpRecordJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheOrdersAndCopiesAnOrderNumber() throws Exception {
        VipJobTest.login();
        server.serve("order/querylist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":2,\"pageSize\":20,\"orderList\":["
                + "{\"contractNo\":\"C1\",\"appDt\":\"2017-01-02\",\"appTm\":\"10:00\",\"pmtState\":\"2\",\"appAmt\":6,\"jPoint\":600,\"rewardAmt\":0},"
                + "{\"contractNo\":\"C2\",\"appDt\":\"2017-01-03\",\"appTm\":\"11:00\",\"pmtState\":\"3\",\"appAmt\":30,\"jPoint\":3000,\"rewardAmt\":5}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TopUpRecordActivity.class);
        TopUpRecordActivity records = Robolectric.buildActivity(TopUpRecordActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("订单编号 : C1", ((TextView) first.findViewById(R.id.order)).getText().toString());
        assertEquals("充值成功", ((TextView) first.findViewById(R.id.type)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals("充值失败", ((TextView) second.findViewById(R.id.type)).getText().toString());
        assertEquals("充值 : 3000 剧点(送5代金券) 金额: 30元", ((TextView) second.findViewById(R.id.jpoint)).getText().toString());

        second.findViewById(R.id.content).performLongClick();
        assertEquals("定单编号已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("C2", clip.getText().toString());
    }
}
