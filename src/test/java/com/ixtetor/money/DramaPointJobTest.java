package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.DramaPointActivity;
import com.ixtetor.activity.user.JPointUseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points balance and its log; "use" opens where points were spent. */
@RunWith(RobolectricTestRunner.class)
public class DramaPointJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsBalanceAndLogAndOpensTheUseOfPoints() throws Exception {
        VipJobTest.login();
        server.serve("user/getuserjpoint", "{\"Result\":\"0\",\"Data\":{\"jpoint\":\"250\"}}");
        server.serve("GetJpointLog", "{\"Result\":\"0\",\"coupon\":\"7\",\"Data\":["
                + "{\"coinType\":\"1\",\"jpoint\":300,\"writedate\":\"2017-01-03 10:00:00\",\"opDesc\":\"Top up\"},"
                + "{\"coinType\":\"2\",\"jpoint\":-50,\"writedate\":\"2017-01-02 09:00:00\",\"opDesc\":\"Chapter\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DramaPointActivity.class);
        DramaPointActivity points = Robolectric.buildActivity(DramaPointActivity.class, start).setup().get();
        TextView balance = (TextView) points.findViewById(R.id.jpoint_num);
        RecyclerView log = (RecyclerView) points.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> "250".equals(balance.getText().toString()) && log.getAdapter().getItemCount() == 2);
        assertEquals(250, App.getUserInfo().getJpoint());
        assertEquals("7", ((TextView) points.findViewById(R.id.coupon_num)).getText().toString());
        log.scrollToPosition(1);
        ServerData.idleUntil(() -> log.findViewHolderForAdapterPosition(1) != null);
        View second = log.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("-50", ((TextView) second.findViewById(R.id.amount)).getText().toString());
        assertEquals("代金券", ((TextView) second.findViewById(R.id.coin_type)).getText().toString());

        points.findViewById(R.id.use).performClick();
        assertEquals(JPointUseActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }
}
