package com.ixtetor.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.ReportActivity;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Report a comment with one of the listed reasons (as ReportDialog starts it). */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void reportsACommentWithAReason() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("project/reportcomment", "{\"Result\":\"0\",\"Desc\":\"\"}");
        Intent intent = new Intent(App.getInstance(), ReportActivity.class)
                .putExtra("pcId", "c1").putExtra("pliId", "L1").putExtra("type", "report");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("色情低俗", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        list.getChildAt(1).performClick();
        activity.findViewById(R.id.release).performClick();
        ServerData.idleUntil(() -> activity.isFinishing());
        assertEquals("感谢你的宝贵建议", ShadowToast.getTextOfLatestToast());
    }
}
