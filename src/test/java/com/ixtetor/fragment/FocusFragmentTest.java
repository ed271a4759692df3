package com.ixtetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.Request;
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
import java.util.concurrent.CopyOnWriteArrayList;

/** What the people I follow did: a page of their news is announced as rows inserted before the footer; a pull while a page loads shows page 1. */
@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void announcesAPageAsInsertedRows() throws Exception {
        logIn();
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

    /** A pull while the next page loads, whether or not its answer has reached the fragment, shows page 1 and drops that page. */
    @Test
    public void pullWhileAPageLoadsShowsPageOne() throws Exception {
        logIn();
        for (boolean reached : new boolean[] {false, true}) {
            server.serve("user/queryattentionlist", page(10, "a"));
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            List<Request<?>> answered = new CopyOnWriteArrayList<>();
            List<Request<?>> open = HomeJobsTest.follow(activity, answered);
            FocusFragment fragment = new FocusFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            ServerData.idleUntil(() -> open.isEmpty() && list.getAdapter().getItemCount() > 1);
            // the user reaches the footer; its page is answered, and the user pulls before it is shown
            server.serve("user/queryattentionlist", page(1, "old"));
            answered.clear();
            HomeJobsTest.shownRow(list, list.getAdapter().getItemCount() - 1);
            HomeJobsTest.answer(answered);
            while (reached && !open.isEmpty()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            server.serve("user/queryattentionlist", page(2, "b"));
            HomeJobsTest.pull((SwipeRefreshLayout) fragment.getView().findViewById(R.id.refresh_layout), open);
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("b1", ((TextView) HomeJobsTest.shownRow(list, 1).findViewById(R.id.sender_name)).getText().toString());
        }
    }

    static void logIn() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    /** A full page has 10 dramas; COUNT of them sent by NAME0, NAME1 and so on. */
    private static String page(int count, String name) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"busiType\":\"2\",\"userNick\":\"" + name + i + "\",\"createDate\":\"2017-01-01 10:00:00\"}");
        }
        return "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":" + count + ",\"attentionList\":[" + rows + "]}}";
    }
}
