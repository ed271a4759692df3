package com.ixtetor.people;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.FansActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J53: the fans list comes from GetAttentionList, a fan not yet followed back shows "follow",
 * and following sends AddUserAttention, turns the row to mutual and counts one more attention.
 */
@RunWith(RobolectricTestRunner.class)
public class FansJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheFansAndFollowsOneBack() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":["
                + "{\"account\":\"u7\",\"usernick\":\"小白\",\"isAttention\":0,\"follower_nums\":4},"
                + "{\"account\":\"u8\",\"usernick\":\"小灰\",\"isAttention\":1,\"follower_nums\":9}]}")
                .serve("AddUserAttention", "{\"Result\":\"0\",\"Desc\":\"\"}");
        FansActivity fans = Robolectric.setupActivity(FansActivity.class);
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小白", ((TextView) first.findViewById(R.id.item_fans_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.eachother).getVisibility());

        int following = App.getUserInfo().getAttention_nums();
        first.findViewById(R.id.tv_follow).performClick();
        ServerData.idleUntil(() -> App.getUserInfo().getAttention_nums() == following + 1);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eachother).getVisibility() == View.VISIBLE);
    }
}
