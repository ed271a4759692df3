package com.ixtetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The novels on my shelf: a page is announced as inserted before the footer; scrolled down to the footer, the next page is added below without moving the list back to the top. */
@RunWith(RobolectricTestRunner.class)
public class CollectNovelFragmentTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    @Config(qualifiers = "w320dp-h120dp")
    public void announcesPagesAsInsertedAndKeepsTheScrollPosition() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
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

    private static String page(int count, int pageSize) {
        StringBuilder books = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            books.append(i == 1 ? "" : ",").append("{\"niId\":").append(i).append(",\"novelName\":\"n").append(i).append("\",\"haveUpdate\":\"Y\"}");
        }
        return "{\"Result\":\"0\",\"Data\":{\"pageSize\":" + pageSize + ",\"currentSize\":" + count + ",\"myBookCase\":[" + books + "]}}";
    }
}
