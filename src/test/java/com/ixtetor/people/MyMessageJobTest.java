package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.MyMessageActivity;
import com.ixtetor.activity.massage.RealLoveFragment;
import com.ixtetor.home.MessagesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J58: my messages, as the "me" tab opens them: the notifications tab lists the server's notifications; the charm screen lists the true-love followers. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheNotifications() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"2\",\"pageSize\":\"20\","
                + "\"userNotificationList\":[{\"mnId\":\"m1\",\"userNick\":\"小白\",\"notifyType\":\"1\",\"content\":\"赞了你\","
                + "\"isReaded\":\"Y\",\"createDate\":\"2018-01-02 10:00:00\"},{\"mnId\":\"m2\",\"userNick\":\"\",\"notifyType\":\"1\","
                + "\"content\":\"回复了你\",\"isReaded\":\"Y\",\"createDate\":\"2018-01-01 10:00:00\"}]}}");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("消息", tabs.getTabAt(0).getText().toString());

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.massage_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("小白", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("匿名", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void charmScreenListsTheTrueLoveFollowers() throws Exception {
        PhoneBindJobTest.logIn();
        String follower = "{\"followerAccount\":\"%s\",\"followerUserNick\":\"%s\",\"followerRewardAmount\":\"%d\",\"followerLvNo\":\"3\"}";
        server.serve("user/getreallovefollowers", "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"5\",\"pageSize\":\"20\",\"rewardNums\":\"120\","
                + "\"rewardAmt\":\"30\",\"realLoveFollowerList\":[" + String.format(follower, "f1", "甲", 50) + "," + String.format(follower, "f2", "乙", 40) + ","
                + String.format(follower, "f3", "丙", 30) + "," + String.format(follower, "f4", "", 20) + "," + String.format(follower, "f5", "戊", 10) + "]}}");
        // the "me" tab opens it from its charm counter
        MessagesActivity activity = Robolectric.setupActivity(MessagesActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("真爱", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View charm = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof RealLoveFragment) {
                charm = page.getView();
            }
        }
        final RecyclerView list = (RecyclerView) charm.findViewById(R.id.realove_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).getItemViewType() == 0);
        assertEquals("历史累计120魅力值", ((TextView) charm.findViewById(R.id.lovejournal)).getText().toString());
        assertEquals("当前余额30魅力值", ((TextView) charm.findViewById(R.id.my_lovejournal)).getText().toString());
        assertEquals("丙", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.three_name)).getText().toString());
        list.scrollToPosition(1);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View fourth = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("无名氏", ((TextView) fourth.findViewById(R.id.name)).getText().toString());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.num)).getText().toString());
    }
}
