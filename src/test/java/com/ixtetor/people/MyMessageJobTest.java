package com.ixtetor.people;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.MyMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J58: my messages, as the "me" tab opens them: the notifications tab lists the server's notifications. */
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
}
