package com.ixtetor.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** What the people I follow did: a page of their news is announced as rows inserted before the footer. */
@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void announcesAPageAsInsertedRows() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("user/queryattentionlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"attentionList\":["
                + "{\"busiType\":\"2\",\"piId\":\"p1\",\"account\":\"a1\",\"userNick\":\"Ann\",\"createDate\":\"2017-01-01 10:00:00\",\"title\":\"Moon\",\"episodeNo\":\"3\"},"
                + "{\"busiType\":\"2\",\"piId\":\"p2\",\"account\":\"a2\",\"userNick\":\"Bo\",\"createDate\":\"2017-01-02 10:00:00\",\"title\":\"Sun\",\"episodeNo\":\"5\"}]}}");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FocusFragment fragment = new FocusFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        List<String> notices = HomeJobsTest.notices(list.getAdapter());
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
        assertEquals("Bo", ((TextView) HomeJobsTest.shownRow(list, 1).findViewById(R.id.sender_name)).getText().toString());
    }
}
