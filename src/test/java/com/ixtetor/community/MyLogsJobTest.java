package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.MyLogsActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** My posts, listed from user/chatlist; a tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class MyLogsJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsMyPostsAndOpensOne() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("user/chatlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"chatList\":["
                + "{\"pliId\":\"L1\",\"account\":\"u1\",\"userNick\":\"Ann\",\"content\":\"hello\",\"praiseNums\":3},"
                + "{\"pliId\":\"L2\",\"account\":\"u1\",\"userNick\":\"Ann\",\"content\":\"again\",\"praiseNums\":0}]}}");
        MyLogsActivity activity = Robolectric.buildActivity(MyLogsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2;
        });
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.main_content)).getText().toString());
        assertEquals("again", ((TextView) list.getChildAt(1).findViewById(R.id.main_content)).getText().toString());
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.main_praise)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L2", next.getStringExtra("pliId"));
    }

    /** A page of my posts is announced as rows inserted before the footer. */
    @Test
    public void announcesPageAsInsertedRows() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("user/chatlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"chatList\":["
                + "{\"pliId\":\"L1\",\"account\":\"u1\",\"userNick\":\"Ann\",\"content\":\"hello\"},"
                + "{\"pliId\":\"L2\",\"account\":\"u1\",\"userNick\":\"Ann\",\"content\":\"again\"}]}}");
        ActivityController<MyLogsActivity> controller = Robolectric.buildActivity(MyLogsActivity.class).create();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        List<String> notices = HomeJobsTest.notices(list.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
    }
}
