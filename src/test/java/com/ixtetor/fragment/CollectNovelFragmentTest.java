package com.ixtetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.home.HomeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The novels on my shelf: a page is announced as inserted before the footer; scrolled down to the footer, the next page is added below without moving the list back to the top; a pull while a page loads shows page 1. */
@RunWith(RobolectricTestRunner.class)
public class CollectNovelFragmentTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    @Config(qualifiers = "w320dp-h120dp")
    public void announcesPagesAsInsertedAndKeepsTheScrollPosition() throws Exception {
        FocusFragmentTest.logIn();
        server.serve("novel/mybookcase", page(30, 30));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CollectNovelFragment fragment = new CollectNovelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rcy);
        final List<String> notices = HomeJobsTest.notices(list.getAdapter());
        // The first page's footer, rebound where it stood, asks for the second page at once.
        ServerData.idleUntil(() -> notices.size() == 4);
        assertEquals(Arrays.asList("inserted 0+30", "changed 30+1", "inserted 30+30", "changed 60+1"), notices);

        list.scrollToPosition(60);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 91);
        shadowOf(Looper.getMainLooper()).idle();
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue("first shown row " + first, first > 0);
    }

    /** A pull while the next page loads shows page 1 and drops that page. */
    @Test
    public void pullWhileAPageLoadsShowsPageOne() throws Exception {
        FocusFragmentTest.logIn();
        server.serve("novel/mybookcase", page(30, 30));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Request<?>> answered = new CopyOnWriteArrayList<>();
        List<Request<?>> open = HomeJobsTest.follow(activity, answered);
        CollectNovelFragment fragment = new CollectNovelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rcy);
        ServerData.idleUntil(() -> open.isEmpty() && list.getAdapter().getItemCount() > 1);
        // the user reaches the footer; its page is answered, and the user pulls before it is shown
        server.serve("novel/mybookcase", page(1, 30));
        answered.clear();
        HomeJobsTest.shownRow(list, list.getAdapter().getItemCount() - 1);
        HomeJobsTest.answer(answered);
        server.serve("novel/mybookcase", page(2, 30));
        HomeJobsTest.pull((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipelayout), open);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static String page(int count, int pageSize) {
        StringBuilder books = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            books.append(i == 1 ? "" : ",").append("{\"niId\":").append(i).append(",\"novelName\":\"n").append(i).append("\",\"haveUpdate\":\"Y\"}");
        }
        return "{\"Result\":\"0\",\"Data\":{\"pageSize\":" + pageSize + ",\"currentSize\":" + count + ",\"myBookCase\":[" + books + "]}}";
    }
}
